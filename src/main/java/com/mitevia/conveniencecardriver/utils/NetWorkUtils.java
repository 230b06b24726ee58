/*
 * Reports whether the active network is connected. If there is no active network, the info is null
 * and the result is false.
 */
package com.mitevia.conveniencecardriver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetWorkUtils {

    /**
     * 是否有可用的网络连接
     */
    public static boolean hasNetConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The check is isConnected rather than availability, so a network that is still connecting
        // returns false.
        return info != null && info.isConnected();
    }
}
