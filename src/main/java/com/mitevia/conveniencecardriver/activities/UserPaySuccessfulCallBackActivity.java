/*
 * Shows the notice that a passenger has paid. It reads the OrderInfo passed under the intent extra
 * "orderInfo" and fills the order id, pickup and destination text views. The back button only
 * finishes the activity.
 */
package com.mitevia.conveniencecardriver.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.OrderInfo;

/**
 * 乘客支付成功通知
 */
public class UserPaySuccessfulCallBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pay_successful);
        findViewById(R.id.pay_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must put an OrderInfo under the key "orderInfo", because the lines below read
        // its fields directly.
        OrderInfo orderInfo = getIntent().getParcelableExtra("orderInfo");
        ((TextView) findViewById(R.id.pay_order_id)).setText("订单号：" + orderInfo.getOrderId());
        ((TextView) findViewById(R.id.pay_order_start)).setText(orderInfo.getOrderBeginAddress());
        ((TextView) findViewById(R.id.pay_order_end)).setText(orderInfo.getOrderTargetAddress());
    }
}
