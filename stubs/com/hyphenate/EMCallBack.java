/* Stand-in for the Easemob (hyphenate) SDK's com.hyphenate.EMCallBack: the answer to a sign-in, sign-out or send. */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
