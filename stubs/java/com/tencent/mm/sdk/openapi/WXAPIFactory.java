// Stand-in for the WeChat open SDK (not served by any registry): no WeChat is reached; an API that
// registers an app id keeps it here, for getRegisteredAppId.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    private static String registeredAppId;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return id -> {
            registeredAppId = id;
            return true;
        };
    }

    public static String getRegisteredAppId() {
        return registeredAppId;
    }
}
