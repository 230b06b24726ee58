/*
 * Runs once per app process: initializes Fresco, xUtils, iFlytek speech and the Baidu map SDK
 * before any activity starts, and keeps a process-wide static city name.
 */
package com.mitevia.conveniencecardriver.application;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.iflytek.cloud.SpeechUtility;

import org.xutils.x;

public class MyApplication extends Application {
    public static String cityName = null;// 城市名字

    @Override
    public void onCreate() {
        super.onCreate();

        Fresco.initialize(getApplicationContext());
        x.Ext.init(this);
        // 讯飞语音播报
        SpeechUtility.createUtility(this, "appid=" + "YOUR_IFLYTEK_APP_ID");
        // 百度地图
        SDKInitializer.initialize(this);
    }
}
