/*
 * Empty subclass giving QGWXEntryActivity's behavior this package's WXEntryActivity class name.
 */
package com.sylalia.zzqk.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

public class WXEntryActivity extends QGWXEntryActivity {
}
