// Stand-in for the aggregator SDK's account switch callback.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onFailed(String message, String trace);

    void onSuccess(UserInfo userInfo);

    void onCancel();
}
