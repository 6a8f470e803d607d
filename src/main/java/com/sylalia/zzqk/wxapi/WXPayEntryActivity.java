/*
 * Empty subclass giving QGWXEntryActivity's behavior this package's WXPayEntryActivity class name.
 */
package com.sylalia.zzqk.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

public class WXPayEntryActivity extends QGWXEntryActivity {
}
