/*
 * Runs after the host SDK's initialization: on INIT_SUCCESS it warns if ParamsUtils.APPKEY is
 * empty, then, unless ParamsUtils.isInitAfterTwoLevel is set, initializes the Tracking SDK with
 * that key and a channel id. initChannelID builds that id by reading an asset file and a file on
 * external storage through readFromStream, then choosing between them with isInvalidChannelId.
 * ParamsUtils.isInited records whether this path started tracking.
 */
package com.qk.plugin.reyun;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.plugin.IPlugin;
import com.quicksdk.plugin.PluginStatus;
import com.reyun.tracking.sdk.Tracking;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AfterInitPlugin implements IPlugin {

	@Override
	public void callPlugin(Object... objs) {		
		Log.d("com.qk.plugin","call "+ "AfterInitPlugin");
		// objs must hold the Activity at index 0 and a PluginStatus at index 1, or the index
		// access or casts throw.
		final Activity activity=(Activity)objs[0];
		
		Log.d("com.qk.plugin","call "+ "AfterInitPlugin"+", activity = "+activity);
		
		final PluginStatus status = (PluginStatus)objs[1];
		
		// Debug mode is switched on for every status, before the switch; only INIT_SUCCESS does
		// anything more.
		Tracking.setDebugMode(true);

		 switch (status) {
	        case INIT_SUCCESS:
	            Log.d("com.qk.plugin","call "+ "AfterInitPlugin INIT_SUCCESS");
	            if(TextUtils.isEmpty(ParamsUtils.APPKEY)){
	                // The Toast is posted to the UI thread; it only warns, and execution continues
	                // to the initialization below.
	                activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, "热云的APPKEY为空，请检查后台配置是否正确", Toast.LENGTH_SHORT).show();	
						}
					});

	            }
	            // Cleared first so it stays false when initialization is deferred by
	            // isInitAfterTwoLevel.
	            ParamsUtils.isInited = false;
	            //初始化接口
	            if(ParamsUtils.isInitAfterTwoLevel == false){
	                Log.i("reyun", "调用热云初始化接口，报送游戏安装或启动事件");
	                Log.i("reyun","调用热云初始化 渠道id: "+initChannelID(activity));
	                ParamsUtils.isInited = true;
	                //初始化SDK
	                Tracking.initWithKeyAndChannelId(activity.getApplication(), ParamsUtils.APPKEY, initChannelID(activity));      
	            }
	            break;

	        }
	}
	
	  /**
     * 获取渠道ID
     */
    public String initChannelID(Context context) {
        String channel_id = null;
        try {
            //渠道id文件存在于assets/quickgame_sdk目录下
            InputStream is = context.getAssets().open("quickgame_sdk/channel_id.txt");
            channel_id = readFromStream(is);
            is.close();
        } catch (IOException e) {
            Log.d("quickgame", "channel_id.txt is not exist");
        }
        String package_channel_id = null;
        //对应目录为sd卡/quickgame/包名/cid.qg
        String path = Environment.getExternalStorageDirectory() + File.separator + "quickgame"
                + File.separator + context.getPackageName() + File.separator + "cid.qg";
        try {
            InputStream sis = new FileInputStream(path);
            package_channel_id = readFromStream(sis);
            sis.close();
        } catch (FileNotFoundException e) {
            Log.e("quickgame", path + " is not exist");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The asset id wins when usable and is trimmed; otherwise the external-storage value is
        // used as read, or "default" if it is missing or empty. E.g. an asset holding " 123 "
        // gives "123"; an asset holding "0" with cid.qg holding "abc" gives "abc"; neither file
        // present gives "default".
        if (isInvalidChannelId(channel_id)) {
            if (TextUtils.isEmpty(package_channel_id)) {
                package_channel_id = "default";
            }
        } else {
            // Reached only when isInvalidChannelId found the asset id usable, so channel_id is
            // non-null here.
            package_channel_id = channel_id.trim();
        }
        return package_channel_id;
    }

    /**
     * 判断渠道ID是否为空或无效
     */
    private boolean isInvalidChannelId(String channel_id) {
        // Whitespace-only input is caught by the trimmed empty check, and the text comparisons
        // ignore case, so "NULL" or "Default" also count as invalid.
        if (TextUtils.isEmpty(channel_id) || "default".equalsIgnoreCase(channel_id.trim())
                || "null".equalsIgnoreCase(channel_id.trim()) || "".equals(channel_id.trim())
                || "0".equalsIgnoreCase(channel_id.trim())) {
            return true;
        } else
            return false;
    }

    public  String readFromStream(InputStream is) {
        StringBuffer buffer = new StringBuffer();
        byte[] b = new byte[100];
        try {
            while (true) {
                // Reads up to 100 bytes per call until end of stream; on IOException the text read
                // so far is returned.
                int len = is.read(b);
                if (len == -1)
                    break;
                buffer.append(new String(b, 0, len, "utf-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return buffer.toString();
    }

}
