/*
 * Shows a driver ranking for the period given by dateType, with the current driver's own rank,
 * order count and total cost above the list. onCreateView creates a loading dialog, builds the
 * views and calls iniData. iniData posts driverId and dateType; on success it parses RankListInfo
 * with Gson, fills the adapter and fills the three summary fields. Both pull gestures post message
 * 0 to myHandler after 3000 ms, which reapplies the stored rankListInfo and ends the refresh; only
 * pull-down also sends a new request.
 */
package com.mitevia.conveniencecardriver.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.activities.BaseActivity;
import com.mitevia.conveniencecardriver.adapter.RankListAdapter;
import com.mitevia.conveniencecardriver.bean.RankInfo;
import com.mitevia.conveniencecardriver.bean.RankListInfo;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 排行榜Fragment
 */

@SuppressLint("ValidFragment")
public class RankListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, RankListAdapter.OnItemClickListener {

    public  final static String TAG=RankListFragment.class.getSimpleName();
    private TextView mineRank;
    private TextView mineOrderCount;
    private TextView mineTotalCost;
    private  PullToRefreshListView ranklist_listview;
    private WhiteSnowLoadingDialog mdialog;
    /**
     * Last parsed response; myHandler reads it, and it stays null until a request succeeds.
     */
    private RankListInfo rankListInfo;
    private RankListAdapter adapter;
    /**
     * Fixed at construction and sent with every request as text; for example, 2 is posted as "2".
     */
    private final int dateType;
    private List<RankListInfo> data = new ArrayList<>();
    private List<RankInfo> Rank;
    private List<RankInfo> data1;

    /**
     * The argument-taking constructor is why the ValidFragment lint check is suppressed. dateType
     * is sent unchanged as the form field of that name.
     */
    public RankListFragment(int dateType) {
        this.dateType = dateType;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.ranklist_fragment, container, false);
        // Created before iniData, which calls show() on it at once.
        mdialog = new WhiteSnowLoadingDialog(getContext());
        initView();
        iniData();
        return layout;
    }

    /**
     * view初始化
     */
    private void initView() {
        mineRank = (TextView) layout.findViewById(R.id.mine_rank);
        mineOrderCount = (TextView) layout.findViewById(R.id.mine_ordercounts);
        mineTotalCost = (TextView) layout.findViewById(R.id.mine_totalcost);

        ranklist_listview = (PullToRefreshListView) layout.findViewById(R.id.orderListView);
        configPullToRefreshListView(ranklist_listview);
        // Starts with no data; iniData supplies the rows.
        adapter=new RankListAdapter(getContext(),null,this);

        ranklist_listview.setAdapter(adapter);
        ranklist_listview.setOnRefreshListener(this);
        // Row clicks on the list reach the AdapterView overload below, which only logs; the
        // adapter's own listener calls the two-argument overload.
        ranklist_listview.setOnItemClickListener(this);
    }


    /**
     * 获取排行榜数据
     */
    private void iniData() {
        // Shown once per request; onSuccess, onError and onCancelled each dismiss it.
        mdialog.show();
        RequestParams params=new RequestParams(ServerConnection.RankListUrl);
        params.addBodyParameter("driverId",BaseActivity.getDriverId(getContext()));
        params.addBodyParameter("dateType", String.valueOf(dateType));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess: dfdfsdfdsfdsf"+result);
                mdialog.dismiss();
                Gson gson=new Gson();
                rankListInfo = gson.fromJson(result,RankListInfo.class);
                // The result list is passed to the adapter as is, even when null; the check below
                // then falls back to dashes.
                Rank = rankListInfo.getResult();
                adapter.updateRes(Rank);
                // 列表最后一项为当前司机自己的排名
                if(Rank != null && !Rank.isEmpty() && Rank.get(Rank.size()-1).getDriverName().equals("我")){
                    // Concatenating with "" passes a CharSequence, so numeric values are shown as
                    // text instead of being taken as resource ids.
                    mineRank.setText(""+Rank.get(Rank.size()-1).getNum());
                    mineOrderCount.setText(""+Rank.get(Rank.size()-1).getOrderCount());
                    mineTotalCost.setText(""+Rank.get(Rank.size()-1).getCostTotal());
                } else {
                    mineRank.setText("--");
                    mineOrderCount.setText("--");
                    mineTotalCost.setText("--");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mdialog.dismiss();
                Toast.makeText(layout.getContext(), "服务器异常", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(CancelledException cex) {
                mdialog.dismiss();

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /* 配置PullToRefreshListView */
    private void configPullToRefreshListView(PullToRefreshListView listView) {

        // 设置下拉刷新模式
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        // 设置header属性
        ILoadingLayout topLayout = listView.getLoadingLayoutProxy(true, false);//获取header
        topLayout.setLastUpdatedLabel("刚刚");
        topLayout.setPullLabel("下拉可以刷新");
        topLayout.setRefreshingLabel("正在刷新...");
        topLayout.setReleaseLabel("释放可以刷新");


        // 设置footer属性
        ILoadingLayout footerLayout = listView.getLoadingLayoutProxy(false, true);//获取footer
        footerLayout.setLastUpdatedLabel("刚刚");
        footerLayout.setPullLabel("上拉可以加载");
        footerLayout.setRefreshingLabel("正在加载...");
        footerLayout.setReleaseLabel("释放加载更多");

    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the fragment
     * and handles messages there.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (rankListInfo != null) {
                        // Replaces rather than appends, so pull-up and pull-down both show the
                        // same stored list.
                        adapter.updateRes(rankListInfo.getResult());
                    }
                    // 设置刷新完成
                    ranklist_listview.onRefreshComplete();
                    break;
                default:
                    break;
            }
        };
    };

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A new request is sent. After 3000 ms, the last response is shown again.
        iniData();
        myHandler.sendEmptyMessageDelayed(0, 3000);

    }

    //上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up sends no request; it only reapplies the stored ranking after 3000 ms and closes
        // the footer.
        myHandler.sendEmptyMessageDelayed(0, 3000);
    }
    //item点击监听
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG, "onItemClick: dfdfdfdf"+position);
    }


    @Override
    public void onItemClick(int position, List<RankInfo> data) {
          data1=data;

    }
}
