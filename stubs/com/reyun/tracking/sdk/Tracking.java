// Stand-in for the install/launch tracking SDK: it logs what it is given and reports nothing.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public class Tracking {
    private static final String TAG = "reyun.tracking";

    public static void setDebugMode(boolean debugMode) {
        Log.i(TAG, "debug mode " + debugMode);
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "init: app key " + appKey + ", channel " + channelId);
    }
}
