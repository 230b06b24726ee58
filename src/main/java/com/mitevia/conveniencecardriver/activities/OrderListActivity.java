/*
 * Lists the driver's orders in one of two modes, picked by the "orderType" extra, which sets the
 * title, the adapter's flag and the server URL. The list loads on creation and reloads after a
 * passenger is marked as picked up. The adapter calls back into this activity through
 * CarryPasseagerListener to dial a customer or to report a pickup, which is posted to the server
 * with the order id and driver id.
 */
package com.mitevia.conveniencecardriver.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.adapter.OrderListAdapter;
import com.mitevia.conveniencecardriver.bean.OrderInfo;
import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 订单列表：orderType 为 0 时是历史订单，为 1 时是预约订单
 */
public class OrderListActivity extends BaseActivity implements OrderListAdapter.CarryPasseagerListener {
    private int orderType;
    private List<OrderInfo> orderList = new ArrayList<>();
    private OrderListAdapter adapter;
    private WhiteSnowLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initViews();
        initData();
    }

    private void initViews() {
        dialog = new WhiteSnowLoadingDialog(this);
        // A missing extra gives 0, and any nonzero value is handled like 1 for the title and the
        // URL.
        orderType = getIntent().getIntExtra("orderType", 0);
        TextView title = (TextView) findViewById(R.id.order_list_title);
        title.setText(orderType == 0 ? "历史订单" : "预约订单");
        findViewById(R.id.order_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.order_list_view);
        adapter = new OrderListAdapter(this, orderList, this);
        // The adapter gets the same mode value that picks the title and URL.
        adapter.setFlag(orderType);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.order_list_empty));
    }

    /**
     * 获取订单列表
     */
    private void initData() {
        // For example, orderType 0 loads finished immediate orders, and 1 loads running
        // appointment orders.
        RequestParams params = new RequestParams(orderType == 0 ? ServerConnection.immediatelyFinishedOrderList
                : ServerConnection.appointmentRunningOrderList);
        params.addHeader("cookie", getCookieInfo(this));
        params.addBodyParameter("driverId", getDriverId(this));
        x.http().post(params, new QueryCallback<List<OrderInfo>>(this, dialog, new TypeToken<QueryResult<List<OrderInfo>>>() {
        }) {
            @Override
            protected void onResult(List<OrderInfo> result) {
                // The list is replaced in place, because the adapter holds this same object.
                orderList.clear();
                orderList.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 拨打乘客电话
     */
    @Override
    public void onCallPhoneToCustomer(OrderInfo orderInfo) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // driver still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderInfo.getCustomerPhone()));
        startActivity(intent);
    }

    /**
     * 接到乘客，开始行程
     */
    @Override
    public void onCarryPassage(OrderInfo orderInfo) {
        RequestParams params = new RequestParams(ServerConnection.passengering_url);
        params.addHeader("cookie", getCookieInfo(this));
        params.addBodyParameter("orderId", orderInfo.getOrderId());
        params.addBodyParameter("driverId", getDriverId(this));
        x.http().post(params, new QueryCallback<String>(this, dialog, new TypeToken<QueryResult<String>>() {
        }) {
            @Override
            protected void onResult(String result) {
                showToast("已接到乘客");
                // Reloading lets the list show the order's new state from the server; both
                // requests share the same loading dialog.
                initData();
            }
        });
    }
}
