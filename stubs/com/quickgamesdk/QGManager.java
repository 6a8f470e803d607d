// Stand-in for the channel SDK: the signed-in player's uid, and the float window, which it only logs.
package com.quickgamesdk;

import android.util.Log;

public class QGManager {
    private static final String TAG = "quickgamesdk";
    private static String uid;

    /** The signed-in player's uid, or null. */
    public static String getUID() {
        return uid;
    }

    /** Set by the aggregator SDK when a player signs in (null: out). */
    public static void setUID(String uid) {
        QGManager.uid = uid;
    }

    public static void showFloat(boolean left) {
        Log.i(TAG, "float window shown on the " + (left ? "left" : "right"));
    }

    public static void hideFloat() {
        Log.i(TAG, "float window hidden");
    }
}
