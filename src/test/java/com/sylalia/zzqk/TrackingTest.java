/*
 * Covers the plug-in's launch log, its channel id, which is read from a file on external storage
 * with "default" as the fallback, and the two ParamsUtils flags that decide whether an empty app
 * key stops init.
 */
package com.sylalia.zzqk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.qk.plugin.reyun.AfterInitPlugin;
import com.qk.plugin.reyun.ParamsUtils;
import com.quicksdk.plugin.PluginStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The tracking plug-in, which the SDK calls after init. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Test
    public void initTracksWithTheConfiguredKeyAndDefaultChannel() {
        new GameRun(true);
        assertEquals(Arrays.asList("debug mode true", "init: app key YOUR_REYUN_APPKEY, channel default"),
                GameRun.logs("reyun.tracking"));
        assertTrue(ParamsUtils.isInited);
    }

    @Test
    public void channelIdFallsBackAndInitCanBeSkipped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AfterInitPlugin plugin = new AfterInitPlugin();
        File cid = new File(Environment.getExternalStorageDirectory(), "quickgame/com.sylalia.zzqk/cid.qg");
        // With no file yet the id falls back to "default"; an id written to the file is used as it
        // is; an empty file falls back again.
        assertEquals("default", plugin.initChannelID(app));
        cid.getParentFile().mkdirs();
        Files.write(cid.toPath(), "2046".getBytes());
        assertEquals("2046", plugin.initChannelID(app));
        Files.write(cid.toPath(), new byte[0]);
        assertEquals("default", plugin.initChannelID(app));

        // The ParamsUtils fields are static and shared with other tests, so they are saved here
        // and restored in finally.
        String key = ParamsUtils.APPKEY;
        GameRun run = new GameRun(true);
        try {
            ParamsUtils.APPKEY = "";
            ParamsUtils.isInitAfterTwoLevel = true;
            plugin.callPlugin(run.activity, PluginStatus.INIT_SUCCESS);
            // With an empty key and isInitAfterTwoLevel set, the plug-in shows this toast, leaves
            // isInited false and logs nothing after its debug-mode line.
            assertEquals("热云的APPKEY为空，请检查后台配置是否正确", ShadowToast.getTextOfLatestToast());
            assertFalse(ParamsUtils.isInited);
            assertEquals("debug mode true", GameRun.last("reyun.tracking"));
            ParamsUtils.isInitAfterTwoLevel = false;
            plugin.callPlugin(run.activity, PluginStatus.INIT_SUCCESS);
            // With the flag cleared the empty key is not checked, and init runs with it.
            assertEquals("init: app key , channel default", GameRun.last("reyun.tracking"));
        } finally {
            ParamsUtils.APPKEY = key;
            ParamsUtils.isInitAfterTwoLevel = false;
        }
    }
}
