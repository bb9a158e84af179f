package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's billing: no money moves. Every order answers unpaid (the pay
 * notifier's onFailed) unless a test's own call of setPaid(true) made it answer paid.
 */
public class Payment {
    private static final Payment instance = new Payment();
    private boolean paid;

    public static Payment getInstance() {
        return instance;
    }

    /** For tests only. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * Answers at once on the calling thread, with no payment page, which QuickSDK would open.
     */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.i("QuickSDK", "Payment.pay " + orderInfo + " " + gameRoleInfo);
        if (paid) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(UUID.randomUUID().toString(),
                    orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed("", orderInfo.getCpOrderID(),
                    orderInfo.getExtrasParams());
        }
    }
}
