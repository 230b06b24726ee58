/*
 * Shows the signed-in driver's profile, lets the driver change work state and opens related
 * screens. On view creation it binds the layout views and makes this fragment the one click
 * listener for all of them. It then posts the driver id with the session cookie to fetch driver
 * details, which fill in the name and number and choose which of the four state buttons are
 * visible. The start-work, end-work, start-rest and end-rest buttons each post the same driver id
 * and cookie to their own endpoint. A successful reply swaps the visible buttons to the next
 * state, and starting or ending work also starts or stops UploadLocationService. All requests
 * share one loading dialog, shown before each post and dismissed on success or error.
 */
package com.mitevia.conveniencecardriver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.activities.BaseActivity;
import com.mitevia.conveniencecardriver.activities.CommutingBusOrderListActivity;
import com.mitevia.conveniencecardriver.activities.FreerideActivity;
import com.mitevia.conveniencecardriver.activities.OrderListActivity;
import com.mitevia.conveniencecardriver.activities.RechargeActivity;
import com.mitevia.conveniencecardriver.activities.SettingActivity;
import com.mitevia.conveniencecardriver.bean.DriverInfo;
import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.service.UploadLocationService;
import com.mitevia.conveniencecardriver.utils.CodeUtils;
import com.mitevia.conveniencecardriver.views.CircleImageView;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MineFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, captured in onAttach and used for toasts, intents and starting or stopping
     * the location service, so those calls depend on the fragment being attached.
     */
    private Context context;

    /**
     * 头像
     */
    private CircleImageView driverHeaderImage;

    /**
     * 司机工号
     */
    private TextView deiverNumber;
    /**
     * 司机姓名
     */
    private TextView deiverName;
    /**
     * 上班/下班
     */
    private TextView driverStatus;

    /**
     * 休息
     */

    private TextView go_rest;

    /**
     * 结束休息
     */

    private TextView stop_rest;

    /**
     * 下班
     */

    private TextView off_work;

    /**
     * 司机的历史订单
     */
    private ImageView driverHistoryOrder;

    /**
     * 司机充值
     */

    private ImageView driverRecharge;

    /**
     * 预约服务单
     */
    private ImageView driverAppointmentOrder;

    /**
     * 设置
     */

    private ImageView driverSetting;

    /**
     * 班车订单
     */
    private ImageView commutingBusHistoryOrder;

    /**
     * 我的拼车记录
     */
    private ImageView driverCarpoolOrder;
    /**
     * One loading dialog shared by every request here. It is created in initData, and the four
     * status posts check it for null before showing or dismissing it.
     */
    private WhiteSnowLoadingDialog dialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context=activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves the inflated view detached, because the fragment manager adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_mine_layout, container, false);
        // Order matters: views must be bound before listeners are set on them and before the
        // driver-info reply writes into them.
        initViews(view);
        initEvent();
        initData();
        return view;
    }

    private void initData() {
        // Created before the first request because getDriverInfo calls show() on it without a null
        // check.
        dialog = new WhiteSnowLoadingDialog(getActivity());
        // Driver id and cookie are read through BaseActivity helpers, and the same two values go
        // with every request in this file.
        getDriverInfo(BaseActivity.getDriverId(getActivity()));
    }

    private void getDriverInfo(String driverId){
        dialog.show();
        // Form POST with driverId in the body and the session cookie as a raw "cookie" header, the
        // same shape the four status requests use.
        RequestParams params=new RequestParams(ServerConnection.getDriverInfoAction);
        params.addBodyParameter("driverId",driverId);
        params.addHeader("cookie", BaseActivity.getCookieInfo(getActivity()));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.v("driverJson", result);
                // The dialog is dismissed before parsing, so it closes whatever the parser then
                // does with the body.
                if (dialog!=null){
                    dialog.dismiss();
                }
                // Views change only when the parsed reply's isSuccess() is true; otherwise the
                // driver sees no message.
                parseDriverInfo(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.v("driverJson", ex.toString());
                if (dialog!=null){
                    dialog.dismiss();
                    Toast.makeText(context, "连接服务器异常...", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    protected void parseDriverInfo(String info) {
        Gson gson=new Gson();
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
        // QueryResult whose result is a DriverInfo.
        QueryResult<DriverInfo> result = gson.fromJson(info,new TypeToken<QueryResult<DriverInfo>>() {  }.getType());
        if (result.isSuccess()){
            DriverInfo driverInfo=result.getResult();
            refreshViewData(driverInfo);
        }
    }

    /**
     * Name and number are set first, then the state code picks the buttons. DS00001 hides rest and
     * off-work and shows start-work. DS00002 to DS00006 and OS00008 hide start-work and end-rest
     * and show rest and off-work. DS00007 shows end-rest and off-work. Any code not listed leaves
     * visibility as it was.
     */
    private void refreshViewData(DriverInfo driverInfo) {
        deiverName.setText(driverInfo.getDriverName());
        deiverNumber.setText(driverInfo.getDriverNo());
        String driverStateCode= driverInfo.getDriverState();
        // A switch on a null String throws NullPointerException, so getDriverState() must return a
        // value here.
        switch (driverStateCode){
            case "DS00001":
                go_rest.setVisibility(View.GONE);
                off_work.setVisibility(View.GONE);
                driverStatus.setVisibility(View.VISIBLE);
                break;
            case "DS00003":
            case "DS00004":
            case "DS00005":
            case "OS00008":
            case "DS00006":
            case "DS00002":
                driverStatus.setVisibility(View.GONE);
                go_rest.setVisibility(View.VISIBLE);
                stop_rest.setVisibility(View.GONE);
                off_work.setVisibility(View.VISIBLE);
                break;
            case "DS00007":
                driverStatus.setVisibility(View.GONE);
                go_rest.setVisibility(View.GONE);
                stop_rest.setVisibility(View.VISIBLE);
                off_work.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Every clickable view routes to onClick, which dispatches on view id, so a new button needs a
     * registration here and a case there.
     */
    private void initEvent() {
        driverHistoryOrder.setOnClickListener(this);
        driverRecharge.setOnClickListener(this);
        driverAppointmentOrder.setOnClickListener(this);
        driverSetting.setOnClickListener(this);

        driverStatus.setOnClickListener(this);
        go_rest.setOnClickListener(this);
        stop_rest.setOnClickListener(this);
        off_work.setOnClickListener(this);

        commutingBusHistoryOrder.setOnClickListener(this);
        driverCarpoolOrder.setOnClickListener(this);
    }

    /**
     * Each cast assumes the id exists in fragment_mine_layout with that widget type. A wrong type
     * throws ClassCastException, and a missing id gives null, which fails once a listener is set.
     */
    private void initViews(View view) {
        commutingBusHistoryOrder= (ImageView) view.findViewById(R.id.commuting_bus_history_order);
        driverHeaderImage = (CircleImageView) view.findViewById(R.id.driverHeaderImage);
        deiverNumber = (TextView) view.findViewById(R.id.deiverNumber);
        deiverName = (TextView) view.findViewById(R.id.deiverName);

        driverStatus = (TextView) view.findViewById(R.id.driverStatus);
        go_rest= (TextView) view.findViewById(R.id.go_rest);
        stop_rest= (TextView) view.findViewById(R.id.stop_rest);
        off_work= (TextView) view.findViewById(R.id.off_work);

        driverHistoryOrder = (ImageView) view.findViewById(R.id.driverHistoryOrder);

        driverRecharge = (ImageView) view.findViewById(R.id.driverRecharge);

        driverAppointmentOrder = (ImageView) view.findViewById(R.id.driverAppointmentOrder);

        driverSetting = (ImageView) view.findViewById(R.id.driverSetting);
        driverCarpoolOrder= (ImageView) view.findViewById(R.id.driverCarpoolOrder);
    }

    @Override
    public void onClick(View v) {
        // Status cases build RequestParams with endpoint, cookie header and driverId body and pass
        // them to a poster. Navigation cases start activities, and an id with no case does
        // nothing.
        switch (v.getId()){
            /**
             * 开始上班请求接口：
             * /d_driverStartWork.json
             param：driverId
             */
            case R.id.driverStatus:
                // The tap changes no button itself; visibility changes only after the server
                // reports success in parseEmployeeStartWorkResult.
                RequestParams params=new RequestParams(ServerConnection.employeeStartWorkAction);
                params.addHeader("cookie", BaseActivity.getCookieInfo(getActivity()));
                params.addBodyParameter("driverId",BaseActivity.getDriverId(getActivity()));
                getEmployeeStartWorkAction(params);
               break;
            /**
             * d_driverEndWork.json接口
             参数：driverId
             */
            case R.id.off_work:
                RequestParams param=new RequestParams(ServerConnection.employeeStopWorkAction);
                param.addHeader("cookie", BaseActivity.getCookieInfo(getActivity()));
                param.addBodyParameter("driverId",BaseActivity.getDriverId(getActivity()));
                getEmployeeEndWorkAction(param);
                break;
            /**
             *  d_driverStartRest.json接口
             参数：driverId
             */
            case R.id.go_rest:
                RequestParams pa=new RequestParams(ServerConnection.toRestAction);
                pa.addHeader("cookie", BaseActivity.getCookieInfo(getActivity()));
                pa.addBodyParameter("driverId",BaseActivity.getDriverId(getActivity()));
                toRest(pa);
                break;
            /**
             *  d_driverEndRest.json接口
             参数：driverId
             */
            case R.id.stop_rest:
                RequestParams p=new RequestParams(ServerConnection.stopRestAction);
                p.addHeader("cookie", BaseActivity.getCookieInfo(getActivity()));
                p.addBodyParameter("driverId",BaseActivity.getDriverId(getActivity()));
                stopRest(p);
                break;
            case R.id.driverHistoryOrder:
                // The orderType extra tells the two OrderListActivity entry points apart: this
                // button sends 0 and the appointment button sends 1.
                Intent intent=new Intent(getActivity(), OrderListActivity.class);
                intent.putExtra("orderType",0);
                startActivity(intent);
                break;

            case R.id.commuting_bus_history_order:
                startActivity(new Intent(context, CommutingBusOrderListActivity.class));
                break;
            case R.id.driverAppointmentOrder:
                Intent iitntent=new Intent(getActivity(), OrderListActivity.class);
                iitntent.putExtra("orderType",1);
                startActivity(iitntent);
                break;
            case R.id.driverCarpoolOrder:
                startActivity(new Intent(context,FreerideActivity.class));
                break;
            case R.id.driverRecharge:
                Intent itemintent=new Intent(getActivity(), RechargeActivity.class);
                startActivity(itemintent);
                break;
            case R.id.driverSetting:
                Intent sintent=new Intent(getActivity(), SettingActivity.class);
                startActivity(sintent);
                break;
        }
    }


    /**
     * Same pattern as the other three status posts: show the shared dialog, post, dismiss on
     * success or error, then hand the body to the matching parser. A connection error only shows a
     * toast and leaves the buttons as they were.
     */
    private void stopRest(RequestParams params) {
        if (dialog!=null) {
            dialog.show();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                parseStopRestkResult(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "服务器连接异常", Toast.LENGTH_SHORT).show();
               }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * A successful end of rest goes back to rest plus off-work, with start-work and end-rest
     * hidden. On failure the reply's exceptionMessage is passed through
     * CodeUtils.getMessageWithCode to get the toast text.
     */
    protected void parseStopRestkResult(String result) {
        Gson gson=new Gson();
        QueryResult<String> info = gson.fromJson(result,new TypeToken<QueryResult<String>>() {  }.getType());
        if (info.isSuccess()){
            driverStatus.setVisibility(View.GONE);
            go_rest.setVisibility(View.VISIBLE);
            stop_rest.setVisibility(View.GONE);
            off_work.setVisibility(View.VISIBLE);
        }else{
            Toast.makeText(context, CodeUtils.getMessageWithCode(context,info.getExceptionMessage()), Toast.LENGTH_SHORT).show();
           }

    }

    /**
     * Mirrors stopRest except for the endpoint and the parser it hands the body to.
     */
    private void toRest(RequestParams params) {
        if (dialog!=null) {
            dialog.show();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                parseToRestkResult(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "服务器连接异常", Toast.LENGTH_SHORT).show();
                 }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Entering rest swaps the rest button for end-rest while off-work stays visible, so the shift
     * can be ended straight from rest.
     */
    protected void parseToRestkResult(String result) {
        Gson gson=new Gson();
        QueryResult<String> info = gson.fromJson(result,new TypeToken<QueryResult<String>>() {  }.getType());
        if (info.isSuccess()){
            driverStatus.setVisibility(View.GONE);
            go_rest.setVisibility(View.GONE);
            stop_rest.setVisibility(View.VISIBLE);
            off_work.setVisibility(View.VISIBLE);
        }else{
            Toast.makeText(context, CodeUtils.getMessageWithCode(context,info.getExceptionMessage()), Toast.LENGTH_SHORT).show();
           }
    }

    /**
     * 员工开始上班操作
     * @param params
     */
    private void getEmployeeStartWorkAction(RequestParams params) {
        if (dialog!=null) {
            dialog.show();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                parseEmployeeStartWorkResult(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "服务器连接异常", Toast.LENGTH_SHORT).show();
                 }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * On success this shows the same layout as ending a rest and starts UploadLocationService from
     * the host context; a failed reply leaves the service alone.
     */
    protected void parseEmployeeStartWorkResult(String result) {
        Gson gson=new Gson();
        QueryResult<String> info = gson.fromJson(result,new TypeToken<QueryResult<String>>() {  }.getType());
        if (info.isSuccess()){
            driverStatus.setVisibility(View.GONE);
            go_rest.setVisibility(View.VISIBLE);
            stop_rest.setVisibility(View.GONE);
            off_work.setVisibility(View.VISIBLE);

            Intent intent = new Intent(context, UploadLocationService.class);
            // If the service is already running, startService does not create a second instance;
            // it delivers another start command to the running one.
            context.startService(intent);

        }else{
            Toast.makeText(context, CodeUtils.getMessageWithCode(context,info.getExceptionMessage()), Toast.LENGTH_SHORT).show();
           }
    }

    /**
     * 员工结束上班操作
     * @param params
     */
    private void getEmployeeEndWorkAction(RequestParams params) {
        if (dialog!=null) {
            dialog.show();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                parseEmployeeEndWorkResult(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (dialog!=null) {
                    dialog.dismiss();
                }
                Toast.makeText(context, "服务器连接异常", Toast.LENGTH_SHORT).show();
                 }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * On success only start-work stays visible and UploadLocationService is stopped, pairing with
     * the startService call made when work began.
     */
    protected void parseEmployeeEndWorkResult(String result) {
        Gson gson=new Gson();
        QueryResult<String> info = gson.fromJson(result,new TypeToken<QueryResult<String>>() {  }.getType());
        if (info.isSuccess()){
            driverStatus.setVisibility(View.VISIBLE);
            go_rest.setVisibility(View.GONE);
            stop_rest.setVisibility(View.GONE);
            off_work.setVisibility(View.GONE);
            Intent intent = new Intent(context, UploadLocationService.class);
            context.stopService(intent);
        }else{
            Toast.makeText(context,  CodeUtils.getMessageWithCode(context,info.getExceptionMessage()), Toast.LENGTH_SHORT).show();
           }
    }


}
