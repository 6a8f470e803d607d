// Stand-in for the aggregator SDK's settings: read from assets/quicksdk_config.properties.
package com.quicksdk.utility;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private final Properties values = new Properties();

    public static AppConfig getInstance() {
        return instance;
    }

    /** Called by the SDK when it starts in an application. */
    public void load(Context context) {
        values.clear();
        try (InputStream in = context.getAssets().open("quicksdk_config.properties")) {
            values.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("quicksdk_config.properties is missing from assets", e);
        }
    }

    /** The setting's value, or null where it is not set. */
    public String getConfigValue(String key) {
        return values.getProperty(key);
    }
}
