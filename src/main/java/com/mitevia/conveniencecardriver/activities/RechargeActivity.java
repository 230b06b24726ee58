/*
 * Wallet top-up screen. On creation it fetches the recharge discount rate and its remark without a
 * loading box and shows them. The submit button checks that an amount was typed and posts it with
 * the driver id to the prepay URL, then shows a toast when the server reports success.
 */
package com.mitevia.conveniencecardriver.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.ChargeCommentInfo;
import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.reflect.TypeToken;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 钱包充值：显示充值折扣，微信支付
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private TextView discountRate;
    private TextView discountRemark;
    private EditText rechargeMoney;
    private WhiteSnowLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        initViews();
        initData();
    }

    private void initViews() {
        dialog = new WhiteSnowLoadingDialog(this);
        discountRate = (TextView) findViewById(R.id.recharge_discount_rate);
        discountRemark = (TextView) findViewById(R.id.recharge_discount_remark);
        rechargeMoney = (EditText) findViewById(R.id.recharge_money);
        findViewById(R.id.recharge_back).setOnClickListener(this);
        findViewById(R.id.recharge_submit).setOnClickListener(this);
    }

    /**
     * 获取充值折扣及说明
     */
    private void initData() {
        RequestParams params = new RequestParams(ServerConnection.walletRechargeDiscountRate);
        params.addHeader("cookie", getCookieInfo(this));
        // A null dialog keeps this background load from showing the loading box.
        x.http().post(params, new QueryCallback<ChargeCommentInfo>(this, null, new TypeToken<QueryResult<ChargeCommentInfo>>() {
        }) {
            @Override
            protected void onResult(ChargeCommentInfo result) {
                // The rate is shown exactly as the server returns it, after a label.
                discountRate.setText("充值折扣：" + result.getWalletRechargeDiscountRate());
                discountRemark.setText(result.getWalletRechargeDiscountRateRemark());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_back:
                finish();
                break;
            case R.id.recharge_submit:
                recharge();
                break;
            default:
                break;
        }
    }

    /**
     * 微信支付充值
     */
    private void recharge() {
        String money = rechargeMoney.getText().toString().trim();
        // Only emptiness is checked here; the amount is sent as the typed text.
        if (TextUtils.isEmpty(money)) {
            showToast("充值金额不能为空");
            return;
        }
        RequestParams params = new RequestParams(ServerConnection.prePayWeChat);
        params.addHeader("cookie", getCookieInfo(this));
        params.addBodyParameter("driverId", getDriverId(this));
        params.addBodyParameter("money", money);
        // The loading dialog covers the payment request until it ends.
        x.http().post(params, new QueryCallback<String>(this, dialog, new TypeToken<QueryResult<String>>() {
        }) {
            @Override
            protected void onResult(String result) {
                // The toast depends only on the success flag in the reply; the result string is
                // not read.
                showToast("充值成功");
            }
        });
    }
}
