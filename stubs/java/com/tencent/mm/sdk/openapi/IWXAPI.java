// Stand-in for the WeChat open SDK (not served by any registry): the API that registers this app
// with WeChat. WXAPIFactory keeps the registered app id.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
