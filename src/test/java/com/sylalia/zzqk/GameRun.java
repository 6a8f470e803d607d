/*
 * Sets the GL ES version the device reports, then starts MainActivity from the package's launch
 * intent and keeps its controller so tests can drive the lifecycle. call and send play the page's
 * side through the engine bridge and then idle the main looper, so work the app posted has run
 * before a test asserts. received, logs and last read back Robolectric's log by tag.
 */
package com.sylalia.zzqk;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The app started as the launcher starts it, on a device with or without OpenGL ES 2.0; the game page's part is played through the engine's bridge. */
class GameRun {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    GameRun(boolean glEs2) {
        Application app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 reports 2.0; 0
        // fails the app's GL ES 2 check.
        gl.reqGlEsVersion = glEs2 ? 0x20000 : 0;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume and makes the activity visible, so with GL ES 2 the
        // page already exists when this returns.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
    }

    /** The game page's WebView, or null where there is none. */
    WebView page() {
        // The content view's first child is the engine's layout, and that layout's first child is
        // the WebView; after Back or without GL ES 2 there is no such child, so this gives null.
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return root == null ? null : (WebView) ((ViewGroup) root).getChildAt(0);
    }

    /** The page calls the app's handler under that name. */
    void call(String name, String message) {
        ((EgretNativeAndroid.Bridge) shadowOf(page()).getJavascriptInterface("egretBridge")).call(name, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void send(String message) {
        call("sendToNative", message);
    }

    /** What the page has received so far: "name: message". */
    static List<String> received() {
        return logs("EgretNative");
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Throws IndexOutOfBoundsException when nothing has been logged under the tag.
     */
    static String last(String tag) {
        List<String> messages = logs(tag);
        return messages.get(messages.size() - 1);
    }
}
