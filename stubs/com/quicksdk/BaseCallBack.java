package com.quicksdk;

/**
 * Stand-in for the channel SDK's callback of extra functions.
 */
public interface BaseCallBack {

    void onSuccess(Object... data);

    void onFailed(Object... data);
}
