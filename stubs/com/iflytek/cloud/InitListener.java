/* Stand-in for iFlytek MSC (com.iflytek.cloud.InitListener): 0 means ready. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
