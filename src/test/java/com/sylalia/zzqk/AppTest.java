/*
 * Each test makes its own GameRun launch and reads its results from Robolectric shadows (package
 * manager, WebView, toast) and from the log tags that the app and the stubs write to.
 */
package com.sylalia.zzqk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.sylalia.zzqk.wxapi.WXEntryActivity;
import com.sylalia.zzqk.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The manifest as installed, and the engine: launch, page messages, Back, pause and resume, engine callbacks. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void manifestAsInstalled() throws Exception {
        PackageManager pm = app.getPackageManager();
        // The package's launcher intent must resolve to MainActivity.
        assertEquals(MainActivity.class.getName(), pm.getLaunchIntentForPackage("com.sylalia.zzqk").getComponent().getClassName());
        for (Class<? extends Activity> wx : Arrays.asList(WXEntryActivity.class, WXPayEntryActivity.class)) {
            Intent intent = new Intent().setClassName("com.sylalia.zzqk", wx.getName());
            // Both WeChat callback activities must be exported, so other apps can start them, and
            // must already be finishing once setup returns.
            assertTrue(pm.resolveActivity(intent, 0).activityInfo.exported);
            assertTrue(Robolectric.buildActivity(wx, intent).setup().get().isFinishing());
        }
        String adPermission = com.sylalia.Manifest.permission.TT_PANGOLIN;
        // The ad permission must be requested by the app and defined with signature protection, so
        // only apps signed with the same certificate are granted it.
        assertTrue(Arrays.asList(pm.getPackageInfo("com.sylalia.zzqk", PackageManager.GET_PERMISSIONS).requestedPermissions).contains(adPermission));
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(adPermission, 0).getProtection());
    }

    @Test
    public void launchShowsTheGamePage() {
        GameRun run = new GameRun(true);
        String url = shadowOf(run.page()).getLastLoadedUrl();
        String prefix = "https://game.example/client/index.html?v=";
        assertTrue(url, url.startsWith(prefix));
        // The URL must end in "?v=" and a number in [0, 1), for example "...index.html?v=0.42".
        double v = Double.parseDouble(url.substring(prefix.length()));
        assertTrue(v >= 0 && v < 1);
    }

    @Test
    public void withoutGlEs2OnlyAToast() {
        GameRun run = new GameRun(false);
        // Without GL ES 2 the toast is all that happens: no page is created and the tracking
        // plug-in never logs, so it was never called.
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(run.page());
        assertEquals(Collections.emptyList(), GameRun.logs("reyun.tracking"));
    }

    @Test
    public void apkIsEchoedAndOtherMessagesBringNothing() {
        GameRun run = new GameRun(true);
        // "enterMain", text that is not JSON, JSON with an unknown type and JSON with no type must
        // all get no answer.
        for (String message : Arrays.asList("enterMain", "not json", "{\"type\":\"other\"}", "{}", "apk")) {
            run.send(message);
        }
        // Of all five messages only "apk" is answered, and it is sent back unchanged.
        assertEquals(Collections.singletonList("sendToJS: apk"), GameRun.received());
    }

    @Test
    public void backExitsTheEngineAndPauseResumeReachThePage() {
        GameRun run = new GameRun(true);
        WebView page = run.page();
        run.controller.pause().resume();
        assertTrue(shadowOf(page).wasOnPauseCalled());
        assertTrue(shadowOf(page).wasOnResumeCalled());
        // A full Back press, down then up, must destroy the WebView, take it out of the content
        // view and finish the activity.
        run.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(page).wasDestroyCalled());
        assertNull(run.page());
        assertTrue(run.activity.isFinishing());
    }

    @Test
    public void engineCallbacksAreLogged() {
        GameRun run = new GameRun(true);
        // Engine callbacks arrive on the bridge under "@"-prefixed names and are logged under
        // "MainActivity" as "Get name: message".
        run.call("@onState", "{\"state\":\"running\"}");
        run.call("@onError", "e1");
        run.call("@onJSError", "e2");
        assertEquals(Arrays.asList("Get @onState: {\"state\":\"running\"}", "Get @onError: e1", "Get @onJSError: e2"),
                GameRun.logs("MainActivity"));
    }
}
