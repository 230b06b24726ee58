/*
 * While running, this service listens for GPS updates and posts each new position to the server.
 * onCreate registers the service as the LocationListener and onDestroy removes it, so uploads
 * happen only between start and stop. Each fix is sent asynchronously through xUtils with the
 * saved cookie, driverId, longitude and latitude. The reply or error is only logged.
 */
package com.mitevia.conveniencecardriver.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.mitevia.conveniencecardriver.activities.BaseActivity;
import com.mitevia.conveniencecardriver.net.ServerConnection;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 上班期间上传司机位置：每次定位更新都发送到服务器，服务停止时停止定位
 */
public class UploadLocationService extends Service implements LocationListener {
    private static final String TAG = UploadLocationService.class.getSimpleName();
    /**
     * 定位间隔（毫秒）
     */
    private static final long LOCATION_INTERVAL = 5000;

    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // The minimum interval is 5000 ms and the minimum distance 0, so fixes may arrive
            // about every 5 seconds even while the car stands still. Each fix triggers one
            // request. Without location permission, the SecurityException is logged and no updates
            // come.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_INTERVAL, 0, this);
        } catch (SecurityException e) {
            Log.e(TAG, "没有定位权限", e);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        RequestParams params = new RequestParams(ServerConnection.updateDriverPositionAction);
        params.addHeader("cookie", BaseActivity.getCookieInfo(this));
        params.addBodyParameter("driverId", BaseActivity.getDriverId(this));
        // Coordinates are sent with six decimal places; for example, 116.3971284 is sent as
        // 116.397128.
        params.addBodyParameter("longitude", String.format("%.6f", location.getLongitude()));
        params.addBodyParameter("latitude", String.format("%.6f", location.getLatitude()));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v(TAG, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.v(TAG, ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        // Without removeUpdates, the LocationManager would keep calling this destroyed service.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
