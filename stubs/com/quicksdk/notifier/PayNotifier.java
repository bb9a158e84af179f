package com.quicksdk.notifier;

/**
 * Stand-in for the channel SDK's payment result listener.
 */
public interface PayNotifier {

    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String sdkOrderID, String cpOrderID, String extrasParams);
}
