/*
 * Settings screen whose only action is logout. It posts the cookie and driver id to the server.
 * Only when the reply reports success does it clear the saved login data and restart at the login
 * page.
 */
package com.mitevia.conveniencecardriver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 设置：退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private WhiteSnowLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        dialog = new WhiteSnowLoadingDialog(this);
        findViewById(R.id.setting_back).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.setting_logout:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * 注销登录，清除保存的登录信息，回到登录页
     */
    private void logout() {
        RequestParams params = new RequestParams(ServerConnection.CalcellationAccount);
        params.addHeader("cookie", getCookieInfo(this));
        params.addBodyParameter("driverId", getDriverId(this));
        x.http().post(params, new QueryCallback<String>(this, dialog, new TypeToken<QueryResult<String>>() {
        }) {
            @Override
            protected void onResult(String result) {
                // Local login data is cleared only after the server confirms, so a failed request
                // leaves the driver signed in on the device.
                clearLoginInfo(SettingActivity.this);
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so Back
                // cannot return to signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
