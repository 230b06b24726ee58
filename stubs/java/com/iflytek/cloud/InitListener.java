// Stand-in for the iFlytek speech SDK (not served by any registry): told when the speech engine is
// ready (code 0) or failed (another code).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
