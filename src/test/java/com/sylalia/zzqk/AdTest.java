/*
 * Checks ads through what the page receives and the ad stub's "anythink" log. The stub's load
 * makes an ad ready only when the main looper runs, so whether the looper has run decides between
 * a play and a fresh load.
 */
package com.sylalia.zzqk;

import static org.junit.Assert.assertEquals;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/** The rewarded video through MainActivity: loaded at start, played on "play", loaded again after each close. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * What the ad stub logs under "anythink" for each load of the app's ad unit.
     */
    private static final String UNIT = "load YOUR_AD_UNIT_ID";

    @Test
    public void playShowsTheAdAndLoadsTheNext() {
        GameRun run = new GameRun(true);
        assertEquals(Collections.singletonList(UNIT), GameRun.logs("anythink"));
        run.send("play");
        assertEquals(Arrays.asList("sendToJS: onRewardedVideoAdPlayStart", "sendToJS: onReward",
                "sendToJS: onRewardedVideoAdPlayEnd", "sendToJS: onRewardedVideoAdClosed"), GameRun.received());
        assertEquals(Arrays.asList(UNIT, UNIT), GameRun.logs("anythink"));
    }

    @Test
    public void playWhileNotReadyLoadsInstead() {
        GameRun run = new GameRun(true);
        EgretNativeAndroid.Bridge page = (EgretNativeAndroid.Bridge) Shadows.shadowOf(run.page()).getJavascriptInterface("egretBridge");
        // page.call goes straight to the bridge and skips GameRun's looper idle, so both plays run
        // before any posted load has finished.
        page.call("sendToNative", "play");
        page.call("sendToNative", "play"); // before the reload after the close has come in
        assertEquals(4, GameRun.received().size());
        // The launch load, the reload after the first close, and the load the unready second play
        // made instead of showing.
        assertEquals(Arrays.asList(UNIT, UNIT, UNIT), GameRun.logs("anythink"));
        ShadowLooper.idleMainLooper();
        // The idle ran the pending loads, so an ad is ready again and this play adds four more
        // events: 4 + 4 = 8.
        run.send("play");
        assertEquals(8, GameRun.received().size());
    }
}
