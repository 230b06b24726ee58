/*
 * Shows the driver's commuting-bus orders. On creation it posts the saved cookie and driver id to
 * the server and fills the list from the reply. The activity and its adapter share the orderList
 * instance, so updates change that list and then notify the adapter. An empty view shows whenever
 * the list has no rows.
 */
package com.mitevia.conveniencecardriver.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.adapter.CommutingOrderListAdapter;
import com.mitevia.conveniencecardriver.bean.CommutingOrder;
import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 班车订单列表
 */
public class CommutingBusOrderListActivity extends BaseActivity {
    private List<CommutingOrder> orderList = new ArrayList<>();
    private CommutingOrderListAdapter adapter;
    private WhiteSnowLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commuting_bus_order_list);
        initViews();
        initData();
    }

    private void initViews() {
        dialog = new WhiteSnowLoadingDialog(this);
        findViewById(R.id.commuting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.commuting_order_list);
        // The adapter keeps this same list object, so orderList must be changed in place and never
        // reassigned.
        adapter = new CommutingOrderListAdapter(this, orderList);
        listView.setAdapter(adapter);
        // Shown while there are no rows: before the reply arrives, after a failed request, or when
        // the driver has no orders.
        listView.setEmptyView(findViewById(R.id.commuting_order_empty));
    }

    private void initData() {
        RequestParams params = new RequestParams(ServerConnection.getCommutingBusOrders);
        params.addHeader("cookie", getCookieInfo(this));
        params.addBodyParameter("driverId", getDriverId(this));
        // The loading dialog opens when this callback is built and closes when the request ends.
        x.http().post(params, new QueryCallback<List<CommutingOrder>>(this, dialog,
                new TypeToken<QueryResult<List<CommutingOrder>>>() {
                }) {
            @Override
            protected void onResult(List<CommutingOrder> result) {
                // Clearing and then adding replaces the contents without changing the list object
                // the adapter holds.
                orderList.clear();
                orderList.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
