/*
 * Runs the driver sign-up screen, where the user enters a phone number, asks the server for an SMS
 * code, then submits the phone, code, emergency contact and promotion code to create an account.
 * Clicks go through onClick to two request paths that share the loading dialog and follow the same
 * steps: show the dialog, post with xUtils, dismiss it, store the cookies from the shared cookie
 * store, then parse the JSON reply with Gson into a QueryResult. A successful code request starts
 * a 60-second countdown that locks the code button. A successful registration opens LoginActivity
 * and closes this screen.
 */
package com.mitevia.conveniencecardriver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.DriverInfo;
import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.utils.CodeUtils;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.HttpCookie;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView lmBack;
    private EditText name;
    private EditText yanzhencode;
    private TextView getcodeRegister;
    private EditText emergencyContactPhone;
    private EditText promoCode;
    private Button jumpNext;

    /**
     * One loading dialog serves both requests; it is shown before each post and dismissed in the
     * success and error callbacks.
     */
    private WhiteSnowLoadingDialog dialog;
    /**
     * A single timer instance runs 60000 ms in total and ticks every 1000 ms. It is started only
     * after a successful code reply and cancelled in onDestroy.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000,1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The dialog is created here, before any click can trigger a request; the later null
        // checks guard its use.
        dialog = new WhiteSnowLoadingDialog(this);
        lmBack = (ImageView) findViewById(R.id.lm_back);
        name = (EditText) findViewById(R.id.name);
        yanzhencode = (EditText) findViewById(R.id.yanzhencode);
        getcodeRegister = (TextView) findViewById(R.id.getcode_register);
        emergencyContactPhone = (EditText) findViewById(R.id.emergencyContactPhone);
        promoCode = (EditText) findViewById(R.id.promoCode);
        jumpNext = (Button) findViewById(R.id.jump_next);

        // Only these three views react to taps; the text fields are read when a button is pressed.
        lmBack.setOnClickListener(this);
        jumpNext.setOnClickListener(this);
        getcodeRegister.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回键
            case R.id.lm_back:
                finish();
                break;
            case R.id.getcode_register:
                getRegisterCode();
                break;
            case R.id.jump_next:
                reGisterToServer();
                break;
            default:
                break;
        }
    }

    /**
     * 取得注册的验证码
     */
    private void getRegisterCode() {
        // The field named name holds the phone number. Trimming makes whitespace-only input count
        // as empty, so no request is sent.
        String driverPhone = name.getText().toString().trim();

        if (TextUtils.isEmpty(driverPhone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The code request carries only the phone number in its body.
            RequestParams params = new RequestParams(ServerConnection.getRegisterCode);
            params.addBodyParameter("driverPhone", driverPhone);
            getRegisterCodeFromServer(params);

        }
    }

    /**
     * 联网获取验证码
     *
     * @param params
     */
    private void getRegisterCodeFromServer(RequestParams params) {
        if (dialog != null) {
            dialog.show();
        }
        // 获取验证码
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String info) {
                Log.v("json", info);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                // Cookies from xUtils' shared cookie store are flattened by the inherited
                // parseCookieInfo and saved with saveCookieInfo before the body is handled.
                DbCookieStore cookieStore = DbCookieStore.INSTANCE;
                List<HttpCookie> mCookie = cookieStore.getCookies();
                String cookieInfo = parseCookieInfo(mCookie);
                saveCookieInfo(RegisterActivity.this, cookieInfo);

                parseDriverInfoResult(info);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.v("json", ex.toString());

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // On a network failure the countdown is not started, so the code button stays
                // clickable for another try.
                showToast("服务器连接失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 解析联网获取的验证码
     */
    protected void parseDriverInfoResult(String json) {
        // The reply is read as a QueryResult of Boolean. Only its success flag and exception
        // message are used.
        QueryResult<Boolean> result = new Gson().fromJson(json, new TypeToken<QueryResult<Boolean>>() {
        }.getType());
        if (!result.isSuccess()) {// 错误状态码
            // The server's exception message is passed through CodeUtils.getMessageWithCode to get
            // the text shown to the user.
            showToast(CodeUtils.getMessageWithCode(this, result.getExceptionMessage()));
        } else {
            // The timer starts only after the server reports success, so a failed send leaves the
            // button usable.
            myCountDownTimer.start();
            showToast(CodeUtils.getMessageWithCode(this, "验证码发送成功"));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the code button after the activity is gone.
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Counts down on the code button and keeps it unclickable until the time runs out.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Clickability is switched off on every tick, and the remaining milliseconds are shown
            // as whole seconds by integer division, so 5400 ms shows "5s".
            getcodeRegister.setClickable(false);
            getcodeRegister.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button gets its retry text back and can be clicked
            // again.
            getcodeRegister.setText("重新获取验证码");
            getcodeRegister.setClickable(true);
        }
    }

    private void reGisterToServer() {
        String driverPhone = name.getText().toString().trim();
        String smsValidateCode = yanzhencode.getText().toString().trim();
        String emergencyContactPhoneMes = emergencyContactPhone.getText().toString().trim();
        String promoCodeMes = promoCode.getText().toString().trim();

        // The fields are checked in order, and the first empty one shows its own toast with
        // nothing sent. All four fields are required, including the promotion code.
        if (TextUtils.isEmpty(driverPhone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(smsValidateCode)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(emergencyContactPhoneMes)) {
            Toast.makeText(this, "紧急联系人不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(promoCodeMes)) {
            Toast.makeText(this, "推广码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams(ServerConnection.registerToServer);
            params.addBodyParameter("driverPhone", driverPhone);
            params.addBodyParameter("smsValidateCode", smsValidateCode);
            // The company id is a fixed literal in the request, not a value from the form.
            params.addBodyParameter("joinCompanyId", "40288195680cd8cd01680d591aec0000");
            params.addBodyParameter("emergencyContactPhone", emergencyContactPhoneMes);
            params.addBodyParameter("promoCode", promoCodeMes);

            Log.v("register",params.toString());

            // The registration post follows the same dialog, cookie and parse steps as the code
            // request.
            reRisterToServer(params);
        }
    }
    /**
     * 联网注册个人信息
     */
    private void reRisterToServer(RequestParams params) {
        if (dialog != null) {
            dialog.show();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String info) {
                Log.v("register", info);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                DbCookieStore cookieStore = DbCookieStore.INSTANCE;
                List<HttpCookie> mCookie = cookieStore.getCookies();
                String cookieInfo = parseCookieInfo(mCookie);
                saveCookieInfo(RegisterActivity.this, cookieInfo);

                parseRegisterInfoResult(info);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showToast("服务器连接失败");
                Log.v("register", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });
    }
    /**
     * 解析联网注册的返回结果
     * @param json
     */
    private void parseRegisterInfoResult(String json) {
        // The reply is typed as a QueryResult of DriverInfo, but only the success flag and the
        // exception message are read here.
        QueryResult<DriverInfo> result = new Gson().fromJson(json, new TypeToken<QueryResult<DriverInfo>>() {
        }.getType());
        if (!result.isSuccess()) {// 错误状态码
            showToast(CodeUtils.getMessageWithCode(this, result.getExceptionMessage()));
        } else {
            showToast(CodeUtils.getMessageWithCode(this, "注册成功"));

            // On success the login screen opens and finish() removes this screen, so Back does not
            // return to the filled-in form.
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
