/*
 * Static state shared by the tracking plug-in: the app key read from AppConfig at class
 * initialization, and two init flags.
 */
package com.qk.plugin.reyun;

import com.quicksdk.utility.AppConfig;

/**
 * The tracking plug-in's settings: the app key comes from the SDK's config.
 */
public class ParamsUtils {
	public static String APPKEY = AppConfig.getInstance().getConfigValue("reyun_appkey");
	public static boolean isInitAfterTwoLevel = false;
	public static boolean isInited = false;
}
