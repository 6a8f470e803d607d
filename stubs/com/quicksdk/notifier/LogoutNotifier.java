// Stand-in for the aggregator SDK's sign-out callback.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onFailed(String message, String trace);

    void onSuccess();
}
