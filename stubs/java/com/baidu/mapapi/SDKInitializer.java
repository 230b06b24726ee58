// Stand-in for the Baidu map SDK (not served by any registry): no map is rendered; initialising
// only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }
}
