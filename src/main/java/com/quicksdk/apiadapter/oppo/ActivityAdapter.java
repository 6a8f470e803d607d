/*
 * Channel lifecycle adapter reached through the AdapterHolder singleton: it logs each callback
 * under a tag built from config, keeps a static application Context that getResId uses to look up
 * resources by name, and ties the SDK floating window to the activity, hiding it on pause and
 * showing it on resume when QGManager.getUID is non-empty. appContext is set by onApplicationInit
 * and onCreate and cleared by onDestroy.
 */
package com.quicksdk.apiadapter.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quickgamesdk.QGManager;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter{
	private static Context appContext = null;
	public static String TAG = "";
	
	public static ActivityAdapter getInstance(){
		return AdapterHolder.instance;
	}
	
	/**
	 * Returns -1 if the lookup throws, including before onApplicationInit or after onDestroy until the
	 * next onCreate, when appContext is null.
	 */
	public static int getResId(String variableName, String defType) {
		try {
			// getIdentifier returns 0 when the name is not found, so callers get 0 for a missing
			// resource and -1 only on an exception.
			int id = appContext.getResources().getIdentifier(variableName,
					defType, appContext.getPackageName());
			Log.d("channel_2007",
					"name: " + variableName + "  defType: " + defType
							+ " id: " + id);
			return id;

		} catch (Exception e) {
			Log.e("channel_2007", e.toString() + "name: " + variableName);
			return -1;
		}
	}
	
	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult");
		
	}

	@Override
	public void onApplicationInit(Context context) {
		appContext = context;
		// Until this runs TAG is empty, so earlier log lines carry an empty tag.
		TAG = "channel."+AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.i(TAG, "onApplicationInit");
	}

	@Override
	public void onCreate(Activity activity) 
	{
		Log.i(TAG, "onCreate");
		// Also restores getResId after an earlier onDestroy cleared the context.
		appContext = activity.getApplicationContext();
		
	}

	@Override
	public void onDestroy(Activity activity) 
	{
		Log.i(TAG, "onDestroy");
		// After this, getResId returns -1 until the next onCreate.
		appContext = null;
		
	}

	@Override
	public void onNewIntent(Intent intent) {

		Log.i(TAG, "onNewIntent");
	}

	@Override
	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
		QGManager.hideFloat();
		
	}

	@Override
	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
		
	}

	@Override
	public void onResume(Activity activity) 
	{
		Log.i(TAG, "onResume");

		//悬浮窗
  		if (!TextUtils.isEmpty(QGManager.getUID()))
          {
  			// "1" passes true to showFloat; any other value passes false.
  			if (AppConfig.getInstance().getConfigValue("floatLeft").equals("1")) {
  				
  				QGManager.showFloat(true);
  					
  			}else {
  				QGManager.showFloat(false);	
			}
          }
	}

	@Override
	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
		
	}

	@Override
	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
		
	}
	
}
