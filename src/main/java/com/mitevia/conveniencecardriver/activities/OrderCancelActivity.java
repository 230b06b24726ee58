/*
 * Shows one cancelled-order notice. The launching intent carries the notice as a JSON string under
 * "cancelOrderDetail", which Gson turns into CancelOrderNotificationInfo; its type, start and end
 * addresses and cancel reason then fill four text views.
 */
package com.mitevia.conveniencecardriver.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.CancelOrderNotificationInfo;
import com.google.gson.Gson;

/**
 * 订单取消通知详情
 */
public class OrderCancelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancel);
        findViewById(R.id.cancel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // No server call is made; everything shown comes from the intent extra.
        CancelOrderNotificationInfo info = new Gson().fromJson(getIntent().getStringExtra("cancelOrderDetail"),
                CancelOrderNotificationInfo.class);
        ((TextView) findViewById(R.id.cancel_order_type)).setText(info.getOrderType());
        ((TextView) findViewById(R.id.cancel_order_start)).setText(info.getOrderStartAddress());
        ((TextView) findViewById(R.id.cancel_order_end)).setText(info.getOrderEndAddress());
        ((TextView) findViewById(R.id.cancel_order_reason)).setText(info.getOrderCancelReason());
    }
}
