// Stand-in for the aggregator SDK's billing: it answers unpaid, unless a test has approved the next payment.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final String TAG = "quicksdk";
    private static final Payment instance = new Payment();
    private boolean approveNext;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.i(TAG, "pay " + orderInfo + " by " + gameRoleInfo);
        if (!approveNext) {
            QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "");
            return;
        }
        approveNext = false;
        QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(),
                orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
    }

    /** For tests only: the next payment goes through. */
    public void approveNextPayment() {
        approveNext = true;
    }
}
