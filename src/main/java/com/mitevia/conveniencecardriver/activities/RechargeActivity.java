package com.mitevia.conveniencecardriver.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.ChargeCommentInfo;
import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.mitevia.conveniencecardriver.utils.CodeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 钱包充值：显示充值折扣，微信支付
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = RechargeActivity.class.getSimpleName();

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
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v(TAG, result);
                QueryResult<ChargeCommentInfo> info = new Gson().fromJson(result,
                        new TypeToken<QueryResult<ChargeCommentInfo>>() {
                        }.getType());
                if (info.isSuccess()) {
                    discountRate.setText("充值折扣：" + info.getResult().getWalletRechargeDiscountRate());
                    discountRemark.setText(info.getResult().getWalletRechargeDiscountRateRemark());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("服务器连接异常");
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
        if (TextUtils.isEmpty(money)) {
            showToast("充值金额不能为空");
            return;
        }
        RequestParams params = new RequestParams(ServerConnection.prePayWeChat);
        params.addHeader("cookie", getCookieInfo(this));
        params.addBodyParameter("driverId", getDriverId(this));
        params.addBodyParameter("money", money);
        dialog.show();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v(TAG, result);
                dialog.dismiss();
                QueryResult<String> info = new Gson().fromJson(result, new TypeToken<QueryResult<String>>() {
                }.getType());
                if (info.isSuccess()) {
                    showToast("充值成功");
                } else {
                    showToast(CodeUtils.getMessageWithCode(RechargeActivity.this, info.getExceptionMessage()));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                showToast("服务器连接异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
