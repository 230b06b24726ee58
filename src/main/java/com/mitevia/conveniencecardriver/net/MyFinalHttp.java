/*
 * Gives a FinalHttp client set to UTF-8, but only when NetWorkUtils reports a network connection.
 */
package com.mitevia.conveniencecardriver.net;

import android.content.Context;

import com.mitevia.conveniencecardriver.utils.NetWorkUtils;

import net.tsz.afinal.FinalHttp;

/**
 * @description: 里面主要配置 网络连接方式
 */
public class MyFinalHttp extends FinalHttp {

    /**
     * 先检测网络连接情况，如果有则才进行连接
     */
    public static MyFinalHttp newInstance(Context context) {
        if (NetWorkUtils.hasNetConnection(context)) {
            MyFinalHttp finalHttp = new MyFinalHttp();
            finalHttp.configCharset("utf-8");
            return finalHttp;
        } else {
            // With no connection, callers get null rather than a client, so they must check for
            // null before sending a request.
            return null;
        }
    }
}
