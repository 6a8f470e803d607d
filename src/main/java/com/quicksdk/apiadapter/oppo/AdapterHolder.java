package com.quicksdk.apiadapter.oppo;

/**Singleton holder of ActivityAdapter
 */
class AdapterHolder {
	/**
	 * Created when this holder class is first used, on the first getInstance call.
	 */
	static ActivityAdapter instance = new ActivityAdapter();
	private AdapterHolder(){}
}
