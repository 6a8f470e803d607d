// Stand-in for the game engine, H5 mode only: the game page runs in a WebView, whose script calls the
// named handlers through the "egretBridge" JavascriptInterface, and the app's messages reach the page as
// a call of window.egretReceive(name, message).
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNative";

    /**
     * Only disableNativeRender is read in this stub; the other settings, which the engine applies
     * (showFPS, for one, draws a frame-rate panel), change nothing here.
     */
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();
    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> handlers = new HashMap<>();
    private FrameLayout rootLayout;
    private WebView webView;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    /** True when the device has OpenGL ES 2.0 or more. */
    public boolean checkGlEsVersion() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /** Loads the game page; false where it cannot: this stand-in has no native renderer. */
    public boolean initialize(String url) {
        if (!config.disableNativeRender) {
            return false;
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), "egretBridge");
        webView.loadUrl(url);
        rootLayout = new FrameLayout(activity);
        rootLayout.addView(webView);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface handler) {
        handlers.put(name, handler);
    }

    public void callExternalInterface(String name, String message) {
        if (webView == null) {
            return;
        }
        Log.i(TAG, name + ": " + message);
        webView.evaluateJavascript("window.egretReceive(" + JSONObject.quote(name) + ", " + JSONObject.quote(message) + ")", null);
    }

    public void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /** Ends the game: the page is torn down. */
    public void exitGame() {
        if (webView != null) {
            rootLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /** What the page's script calls. */
    public class Bridge {
        @JavascriptInterface
        public void call(final String name, final String message) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    INativePlayer.INativeInterface handler = handlers.get(name);
                    if (handler != null) {
                        handler.callback(message);
                    }
                }
            });
        }
    }
}
