/*
 * Shows the driver's finished orders in a pull-to-refresh list and lets a tap dial the customer.
 * initData posts the driver id, session cookie and an order-state filter, parses the JSON reply
 * with Gson into custormOrderBeanLsit and loads its driver-order list into the adapter. Pulling
 * down sends a fresh request and, three seconds later, handleMessage reloads whatever list is
 * cached at that moment and ends the refresh animation; pulling up only appends the cached list
 * again after the same delay. The loading dialog is shown for each request and dismissed when it
 * ends.
 */
package com.mitevia.conveniencecardriver.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.activities.BaseActivity;
import com.mitevia.conveniencecardriver.adapter.FinishFragmentAdapter;
import com.mitevia.conveniencecardriver.bean.DriverOrderInfo;
import com.mitevia.conveniencecardriver.bean.DriverOrderInfoListMap;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FinishFragment extends BaseFragment implements Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>,
        FinishFragmentAdapter.OnItemClickListener {
    /**
     * Log tag is taken from NewOrderFragment, so this fragment's log lines appear under that name.
     */
    private static final String TAG = NewOrderFragment.class.getSimpleName();

    private PullToRefreshListView refresh;
    private ListView listview;
    /**
     * Last parsed reply, written by the request callback and read by handleMessage; it stays null
     * until the first successful request.
     */
    private DriverOrderInfoListMap custormOrderBeanLsit;
    private FinishFragmentAdapter adapter;
    private Context mContext;
    private TextView bag;
    /**
     * Bound to the looper of the thread that constructs the fragment; delayed messages come back
     * to handleMessage.
     */
    private Handler handler=new Handler(this);
    private WhiteSnowLoadingDialog dialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout=inflater.inflate(R.layout.finish_roder_fragment,container,false);
        // The dialog must exist before initData runs, because initData shows it straight away.
        dialog=new WhiteSnowLoadingDialog(getContext());

        initView();
        initData();
        return layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the error callback can show its toast with a context.
        mContext = context;
    }

    private void initView(){
        refresh= (PullToRefreshListView) layout.findViewById(R.id.neworder_lv);
        bag= (TextView) layout.findViewById(R.id.bag);
        configPullToRefreshListView(refresh);
        refresh.setOnRefreshListener(this);
        listview=refresh.getRefreshableView();
        // Starts with no data; updateRes fills it once the reply is parsed, and item clicks come
        // back to onItemClick.
        adapter = new FinishFragmentAdapter(getContext(),null,this);
        listview.setAdapter(adapter);
        listview.setEmptyView(bag);
        initData();
    }

    private void initData(){
        RequestParams params = new RequestParams(ServerConnection.CustormFinshOrder);
        params.addHeader("cookie",BaseActivity.getCookieInfo(getContext()));
        params.addBodyParameter("driverId",BaseActivity.getDriverId(getContext()));
        params.addBodyParameter("orderState","RCS0011");
        // Shown before posting; onFinished dismisses it whatever the outcome.
        dialog.show();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG,"onSuccdess:11 "+result);
                Gson gson = new Gson();
                // Replaces the cache that handleMessage later reads.
                custormOrderBeanLsit = gson.fromJson(result, DriverOrderInfoListMap.class);
                adapter.updateRes(custormOrderBeanLsit.getResult().getDriverOrder());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });

    }

    private void configPullToRefreshListView(PullToRefreshListView listView){
        // Only pulling from the top is enabled, so the end labels set below show only if the mode
        // is changed.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true,false);
        startLabels.setLastUpdatedLabel("刚刚");
        startLabels.setPullLabel("下拉可以刷新");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("释放可以刷新");

        ILoadingLayout endLabels=listView.getLoadingLayoutProxy(false,true);
        endLabels.setLastUpdatedLabel("刚刚");
        endLabels.setPullLabel("上拉可以加载");
        endLabels.setRefreshingLabel("正在加载...");
        endLabels.setReleaseLabel("释放加载更多");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        initData();
        // After 3000 ms the cached list is reapplied, even if this request has not answered yet,
        // and the spinner stops.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No request is sent; after 3000 ms the cached list is appended to the adapter as it is.
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onItemClick(int position, List<DriverOrderInfo> data) {
        try{
            Intent intent=new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // A missing dialer, a bad position or a null list lands in the catch below and shows a
            // toast.
            Uri data1 = Uri.parse("tel:"+data.get(position).getCustomerPhone());
            intent.setData(data1);
            startActivity(intent);
        }catch (Exception e){
            Toast.makeText(getContext(), "获取客户电话异常", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    @Override
    public boolean handleMessage(Message message) {
        switch (message.what){
            case 0:
                if (custormOrderBeanLsit != null) {
                    adapter.updateRes(custormOrderBeanLsit.getResult().getDriverOrder());
                }
                refresh.onRefreshComplete();
                break;
            case 1:
                if (custormOrderBeanLsit != null) {
                    adapter.addRes(custormOrderBeanLsit.getResult().getDriverOrder());
                }
                refresh.onRefreshComplete();
                break;
        }
        // Returning false lets the Handler's own handleMessage run too, which does nothing by
        // default.
        return false;
    }



}
