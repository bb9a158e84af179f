package com.quicksdk.notifier;

/**
 * Stand-in for the channel SDK's exit result listener.
 */
public interface ExitNotifier {

    void onSuccess();

    void onFailed(String returnCode, String errorMsg);
}
