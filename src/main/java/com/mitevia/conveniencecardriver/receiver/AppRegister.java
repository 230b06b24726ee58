/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast.
 */
package com.mitevia.conveniencecardriver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 应用注册
 */
public class AppRegister extends BroadcastReceiver {

    /**
     * A new IWXAPI is created for every broadcast, and no reference to it is kept.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该appId注册到微信
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, null);
        // The string passed here is the app id that WeChat will know this app by.
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
    }
}
