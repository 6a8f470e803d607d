// Stand-in for the aggregator SDK's plug-in call status.
package com.quicksdk.plugin;

public enum PluginStatus {
    INIT_SUCCESS
}
