// Stand-in for the aggregator SDK's entry point: it reads the settings, loads the configured channel's
// adapter and hands it the lifecycle, inits and then calls the configured plug-ins, and stands in for the
// SDK's own exit screen.
package com.quicksdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.quickgamesdk.QGManager;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.plugin.IPlugin;
import com.quicksdk.plugin.PluginStatus;
import com.quicksdk.utility.AppConfig;

public class Sdk {
    private static final String TAG = "quicksdk";
    private static final Sdk instance = new Sdk();
    private Application application;
    private IActivityAdapter adapter;

    public static Sdk getInstance() {
        return instance;
    }

    public void onCreate(Activity activity) {
        if (application != activity.getApplication()) {
            // The first call in this application: settings, the channel adapter, and nobody signed in.
            application = activity.getApplication();
            AppConfig.getInstance().load(application);
            QGManager.setUID(null);
            String channel = AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
            try {
                adapter = (IActivityAdapter) Class.forName("com.quicksdk.apiadapter." + channel + ".ActivityAdapter")
                        .getMethod("getInstance").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no adapter for channel " + channel, e);
            }
            adapter.onApplicationInit(application);
        }
        adapter.onCreate(activity);
    }

    public void init(Activity activity, String productCode, String productKey) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().initNotifier.onFailed("product code and key are required", "");
            return;
        }
        for (String name : AppConfig.getInstance().getConfigValue("plugins").split(",")) {
            try {
                IPlugin plugin = (IPlugin) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
                plugin.callPlugin(activity, PluginStatus.INIT_SUCCESS);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "plug-in " + name + " not loaded", e);
            }
        }
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void onStart(Activity activity) {
        adapter.onStart(activity);
    }

    public void onResume(Activity activity) {
        adapter.onResume(activity);
    }

    public void onPause(Activity activity) {
        adapter.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        adapter.onDestroy(activity);
    }

    /** What the SDK's own exit screen does when the player confirms: tells the game, if it set a notifier. */
    public void exit(Activity activity) {
        if (QuickSDK.getInstance().exitNotifier != null) QuickSDK.getInstance().exitNotifier.onSuccess();
    }
}
