/*
 * Signs a driver in with an account and a password, then routes by audit state. Once both fields
 * pass the empty check, a post goes to the login URL without a cookie header. On success, the
 * cookies the HTTP client stored are saved together with the driver id, and the next screen is
 * chosen from the returned audit state. The register link opens RegisterActivity instead.
 */
package com.mitevia.conveniencecardriver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.DriverInfo;
import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * 司机登录，按审核状态进入不同页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText loginAccount;
    private EditText loginPassword;
    private Button loginButton;
    private TextView loginRegister;

    private WhiteSnowLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        dialog = new WhiteSnowLoadingDialog(this);
        loginAccount = (EditText) findViewById(R.id.login_account);
        loginPassword = (EditText) findViewById(R.id.login_password);
        loginButton = (Button) findViewById(R.id.login_button);
        loginRegister = (TextView) findViewById(R.id.login_register);

        loginButton.setOnClickListener(this);
        loginRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                login();
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    private void login() {
        // Both values are trimmed, so input made only of spaces fails the empty check and no
        // request is sent.
        String username = loginAccount.getText().toString().trim();
        String password = loginPassword.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "手机号或工号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // No cookie header is added here; the cookies from this login reply are what later
            // requests send.
            RequestParams params = new RequestParams(ServerConnection.employeeLoginAction);
            params.addBodyParameter("username", username);
            params.addBodyParameter("password", password);
            loginToServer(params);
        }
    }

    /**
     * 联网登录
     */
    private void loginToServer(RequestParams params) {
        // On failure the callback shows the server's message and this screen stays open.
        x.http().post(params, new QueryCallback<DriverInfo>(this, dialog, new TypeToken<QueryResult<DriverInfo>>() {
        }) {
            @Override
            protected void onResult(DriverInfo driverInfo) {
                openPageByAuditState(driverInfo);
            }
        });
    }

    /**
     * 保存登录信息，按审核状态进入页面：0 未认证，1 审核中，2 审核通过，3 审核失败
     */
    private void openPageByAuditState(DriverInfo driverInfo) {
        // Cookies are read from the xUtils cookie store after the login reply, joined into one
        // "name=value; ..." string, and saved for the cookie header of later requests.
        saveCookieInfo(this, parseCookieInfo(DbCookieStore.INSTANCE.getCookies()));
        saveDriverId(this, driverInfo.getDriverId());

        Intent intent = new Intent();
        // The account number and phone go into the intent whichever screen is opened.
        intent.putExtra("loginAccount", driverInfo.getDriverNo());
        intent.putExtra("phoneNumber", driverInfo.getDriverPhone());
        switch (driverInfo.getAduitState()) {
            case 0:
                intent.setClass(this, DriverCertificationActivity.class);
                break;
            // States 1 and 3 share the audit screen, which receives the state value itself.
            case 1:
            case 3:
                intent.setClass(this, DriverAuditActivity.class);
                intent.putExtra("driverAduitState", driverInfo.getAduitState());
                break;
            // State 2, and any value not listed above, opens the main page.
            default:
                intent.setClass(this, MainActivity.class);
                break;
        }
        startActivity(intent);
        // Finishing removes the login page from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }
}
