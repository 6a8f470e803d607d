// Stand-in for the aggregator SDK's plug-in type: the SDK calls each configured plug-in after init.
package com.quicksdk.plugin;

public interface IPlugin {
    void callPlugin(Object... objs);
}
