/*
 * Lets a driver publish a shared ride by choosing pickup and drop-off points, an earliest and
 * latest departure time and a seat count, then posting them to the server. On creation it fills
 * the pickup from the launching Intent and starts two requests that show counts of nearby
 * passenger orders and of the driver's orders in one state. Places come back from
 * ChoosePositionActivity through onActivityResult. Times come from one shared popup whose listener
 * is swapped on each opening. Submitting validates the inputs. On success it opens the new order's
 * detail screen and closes this one.
 */
package com.mitevia.conveniencecardriver.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.CustormOrderBeanLsit;
import com.mitevia.conveniencecardriver.bean.DriverOrderInfoListMap;
import com.mitevia.conveniencecardriver.bean.ShareOrderBeanList;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.views.MyTimePopupWindow;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 司机发布拼车订单的页面。
 */

public class FreerideActivity extends BaseActivity {
    private static final String TAG = FreerideActivity.class.getSimpleName();


    @Bind(R.id.reChargeBack)
    ImageView back;//返回
    @Bind(R.id.sf_start_postition)
    TextView sf_StartPos;//上车地点
    @Bind(R.id.sf_end_position)
    EditText sf_EndPos;//下车地点
    @Bind(R.id.check_order)
    TextView checkOrder;//点击查看拼车订单
    @Bind(R.id.first_time)
    TextView firstTime;//出发的最早时间面
    @Bind(R.id.later_time)
    TextView laterTime;//出发的最晚时间
    @Bind(R.id.seat_number)
    TextView seatNumber;//剩余座位数
    @Bind(R.id.click_cus_order)
    TextView cos_Order;//点击显示附近的用户订单
    @Bind(R.id.wait_order)
    TextView wait_Order;//点击显示等待接单的订单
    @Bind(R.id.sure_submit)
    Button submit;//提交发布
    @Bind(R.id.passageMessage)
    EditText paasgeMessage;

    /**
     * The coordinates hold -1 when the Intent or result had no value, and they are sent as is.
     */
    private String arrivePosition;//到达目的地名称
    private double arrivePositionLatitude; // 到达目的地的纬度
    private double arrivePositionLongitude; // 到达目的地的经度

    private double startPositionLatitude; // 起始点的纬度
    private double startPositionLongitude; // 起始点的经度
    private String startPosition; // 起始点名称
    private String startPositionDetail; // 起始点详细名称（小区名、学校名、公司名等）
    private String arrivePositionDetail; // 终点名称（小区名、学校名、公司名等）
    private WhiteSnowLoadingDialog dialog;//加载等待dialog
    private MyTimePopupWindow pop;//时间选择
    private ShareOrderBeanList shareOrderBeanList;//拼车订单支持类
    /**
     * Both times are stored in getTime's "yyyy-MM-dd HH:mm:ss" form and stay null until a pick
     * parses, which is what ShareOrder's empty checks catch.
     */
    private String time, appointmentTime;//发车最早时间，最晚发车时间
    private CustormOrderBeanLsit custormOrderBeanLsit;//乘客下单的订单信息
    @Bind(R.id.fujin_order)
    TextView fujin_order;//附近的用户订单数量
    @Bind(R.id.wait_dingdan)
    TextView waitDingdan;
    private DriverOrderInfoListMap custormOrderBeanLsit1;

    /**
     * Filled from a successful publish response and passed on to ShareOrderDetailActivity.
     */
    private String hitchhikeOrderId;//自由搭乘之的订单id

    /**
     * dialog must exist before getCustormOrderCount, because that method shows it right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeride);
        ButterKnife.bind(this);
        dialog = new WhiteSnowLoadingDialog(this);
        initData();
        initData1();
        getCustormOrderCount();
    }
    /**
     * 拼车发布
     */
    private void ShareOrder() {
        //上传最早，最晚时间，出发地点，目的地，剩余座位数，备注等用户信息和订单信息
        RequestParams params = new RequestParams(ServerConnection.driverSaveOrder);
        // The request is built before validation, so a failed check simply drops it without
        // sending anything.
        params.addHeader("cookie", BaseActivity.getCookieInfo(this));
        params.addBodyParameter("driverId", BaseActivity.getDriverId(this));
        params.addBodyParameter("earliestDepartureTime", time);
        params.addBodyParameter("latestDepartureTime", appointmentTime);
        // "%.6f" rounds to six decimals, so 31.2304 is sent as "31.230400" and the -1 default as
        // "-1.000000".
        params.addBodyParameter("originLatitude", String.format("%.6f", startPositionLatitude));
        params.addBodyParameter("originLongitude", String.format("%.6f", startPositionLongitude));
        params.addBodyParameter("origin", sf_StartPos.getText().toString());
        params.addBodyParameter("destinationLatitude", String.format("%.6f",arrivePositionLatitude));
        params.addBodyParameter("destinationLongitude", String.format("%.6f",arrivePositionLongitude));
        params.addBodyParameter("destination", sf_EndPos.getText().toString());
        params.addBodyParameter("freeSeatNumber", seatNumber.getText().toString());
        params.addBodyParameter("passengerMessage",paasgeMessage.getText().toString());

        // Checks run in this order and only the first failing one shows a toast. The message field
        // is the only input that may be empty.
        if (TextUtils.isEmpty(time)) {
            showToast("最早时间为空");
        } else if (TextUtils.isEmpty(appointmentTime)) {
            showToast("最晚时间为空");
        } else if (TextUtils.isEmpty(sf_StartPos.getText().toString())) {
            showToast("上车地点为空");
        } else if (TextUtils.isEmpty(sf_EndPos.getText().toString())) {
            showToast("下车地点为空");
        } else if (TextUtils.isEmpty(seatNumber.getText().toString())) {
            showToast("剩余座位数不能为空");
        } else {
            Log.e(TAG, "ShareOrder: 222==" + BaseActivity.getDriverId(this));
            Log.e(TAG, "ShareOrder: 222==" + time);
            Log.e(TAG, "ShareOrder: 222==" + appointmentTime);
            Log.e(TAG, "ShareOrder: 222==" + String.format("%.6f", startPositionLatitude));
            Log.e(TAG, "ShareOrder: 222==" + String.format("%.6f", startPositionLongitude));
            Log.e(TAG, "ShareOrder: 222==" + sf_StartPos.getText().toString());
            Log.e(TAG, "ShareOrder: 222==" + String.format("%.6f", arrivePositionLatitude));
            Log.e(TAG, "ShareOrder: 222==" + String.format("%.6f", arrivePositionLongitude));
            Log.e(TAG, "ShareOrder: 222==" + sf_EndPos.getText().toString());
            Log.e(TAG, "ShareOrder: 222==" + seatNumber.getText().toString());
            Log.e(TAG, "ShareOrder: 222==" + paasgeMessage.getText().toString());
            // The spinner stays up until onFinished or a callback dismisses it, which blocks
            // repeat submits while the request is pending.
            dialog.show();
            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    Log.e(TAG, "ShareOrder: dd: " + s);
                    Gson gson = new Gson();
                    // Gson maps the whole reply. isSuccess then decides between opening the detail
                    // screen and showing the server's exception message.
                    shareOrderBeanList = gson.fromJson(s, ShareOrderBeanList.class);
                    if (shareOrderBeanList.isSuccess()) {
                        Toast.makeText(FreerideActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        // The new order id goes to the detail screen. finish() removes this form
                        // from the back stack, so Back does not return to an already published
                        // order.
                        hitchhikeOrderId = shareOrderBeanList.getResult().getHitchhikeOrderId();
                        Intent intent = new Intent(FreerideActivity.this,ShareOrderDetailActivity.class);
                        intent.putExtra("hitchhikeOrderId",hitchhikeOrderId);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(FreerideActivity.this, shareOrderBeanList.getExceptionMessage(), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A network or server failure only logs and shows a generic server-error
                    // toast. The entered form stays as it is, so the driver can submit again.
                    Log.e(TAG, "onError: 0" + throwable.getMessage());
                    dialog.dismiss();
                    showToast("服务器异常");
                }

                @Override
                public void onCancelled(CancelledException e) {
                    Log.e(TAG, "onCancelled: " + e.getMessage());
                    dialog.dismiss();

                }

                // xUtils calls onFinished after the request ends, so the dialog is dismissed here
                // however the request ended.
                @Override
                public void onFinished() {
                    Log.e(TAG, "onFinished: 111");
                    dialog.dismiss();

                }
            });
        }

    }

    /**
     * 获取附近乘客订单数量
     */

    private void getCustormOrderCount() {
        // Posts the driver id with the session cookie and writes the length of the returned result
        // list into fujin_order.
        RequestParams params = new RequestParams(ServerConnection.nearCusOrder);
        params.addHeader("cookie", BaseActivity.getCookieInfo(this));
        params.addBodyParameter("driverId", BaseActivity.getDriverId(this));
        dialog.show();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "onSuccdess:11 " + s);
                Gson gson = new Gson();
                custormOrderBeanLsit = gson.fromJson(s, CustormOrderBeanLsit.class);
                if (custormOrderBeanLsit.isSuccess()) {
                    // An empty list shows a "no orders nearby" message, and a list of 3 shows
                    // "您附近共有 3 个订单 ". A failed reply leaves the label unchanged.
                    if (custormOrderBeanLsit.getResult().size() == 0) {
                        fujin_order.setText("您附近暂时没有订单 ");
                    } else {
                        fujin_order.setText("您附近共有 " + custormOrderBeanLsit.getResult().size() + " 个订单 ");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                dialog.dismiss();

            }

            @Override
            public void onCancelled(CancelledException e) {
                dialog.dismiss();

            }

            @Override
            public void onFinished() {
                dialog.dismiss();

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // When the extra is missing, the coordinate defaults to -1.
        startPositionLatitude = intent.getDoubleExtra("startLatitude",-1);
        startPositionLongitude = intent.getDoubleExtra("startLongitude",-1);
        startPosition = intent.getStringExtra("startPosition");
        startPositionDetail = intent.getStringExtra("startPositionDetail");
        // The label first shows the detailed start name, but a later pick from
        // ChoosePositionActivity replaces it with the plain startPosition.
        sf_StartPos.setText(startPositionDetail);
    }

    @OnClick({R.id.reChargeBack, R.id.check_order, R.id.sf_start_postition, R.id.sf_end_position, R.id.first_time, R.id.later_time, R.id.seat_number, R.id.sure_submit, R.id.click_cus_order,R.id.wait_order})
    public void onViewClicked(View view) {
        // One handler serves every listened view, and the view id picks the branch.
        switch (view.getId()) {
            //返回键
            case R.id.reChargeBack:
                finish();
                break;
            //查看拼车订单
            case R.id.check_order:
                startActivity(new Intent(FreerideActivity.this, ShareOrderDetailActivity.class));
                break;
            //上车地点选择
            case R.id.sf_start_postition:
                Intent intent = new Intent(FreerideActivity.this,ChoosePositionActivity.class);
                intent.setAction("ChooseStartPositionAction");
                // Request code 4 marks a pickup choice and 0 marks a drop-off choice.
                // onActivityResult uses these same codes to decide which fields to fill.
                startActivityForResult(intent,4);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            //下车地点选择
            case R.id.sf_end_position:
                Intent intent1 = new Intent(FreerideActivity.this,ChoosePositionActivity.class);
                intent1.setAction("ChooseArrivePositionAction");
                startActivityForResult(intent1,0);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            //最早出发时间
            case R.id.first_time:
                openChooseTimeView();
                break;
            //最晚出发时间
            case R.id.later_time:
                openChooseTimeView1();
                break;
            //座位数
            case R.id.seat_number:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The list position maps to the label text, so a tap on position 0 sets "1" and on
                // position 3 sets "4". The seat count is therefore always 1 to 4 once picked.
                final String[] arrItem = {"1", "2", "3", "4"};
                //添加列表
                builder.setItems(arrItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //which是被点击的列表项的下标
                        seatNumber.setText(arrItem[which]);
                    }
                });
                //构建AlertDialog
                AlertDialog mDialog = builder.create();
                //展示AlterDialog
                mDialog.show();
                break;
            //提交
            case R.id.sure_submit:
                ShareOrder();
                break;
            //查看附近乘客的订单
            case R.id.click_cus_order:
                Intent intent2 = new Intent(FreerideActivity.this,OrderActivity.class);
                // Both order-list entries open OrderActivity and differ only in the "id" extra,
                // "1" here and "2" for waiting orders.
                intent2.putExtra("id","1");
                startActivity(intent2);
                break;
            //查看等待接单的订单
            case R.id.wait_order:
               Intent intent3 =  new Intent(FreerideActivity.this,OrderActivity.class);
                intent3.putExtra("id","2");
               startActivity(intent3);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is null, as when the chooser closes without a result, the earlier values are
        // kept.
        if (requestCode == 0) {
            if (data != null) {
                arrivePosition = data.getStringExtra("arrivePosition");
                arrivePositionDetail = data.getStringExtra("arrivePositionDetail");
                arrivePositionLatitude = data.getDoubleExtra("arriveLatitude",-1);
                arrivePositionLongitude = data.getDoubleExtra("arriveLongitude",-1);
                // The EditText shows the plain name, and arrivePositionDetail is kept but not sent
                // by ShareOrder.
                sf_EndPos.setText(arrivePosition);
            }
        } else if (4 == requestCode) {
            if (data != null) {
                startPosition = data.getStringExtra("startPosition");
                startPositionDetail = data.getStringExtra("startPositionDetail");
                startPositionLatitude = data.getDoubleExtra("startLatitude",-1);
                startPositionLongitude = data.getDoubleExtra("startLongitude",-1);
                sf_StartPos.setText(startPosition);
                if (!TextUtils.isEmpty(arrivePosition)) {
                }
            }
        }
    }


    /**
     * 最早发车时间
     */
    private void openChooseTimeView() {
        // Both time pickers share this popup. Each opening installs a new select listener, so a
        // pick writes to whichever field was opened most recently.
        if (pop == null) {
            pop = new MyTimePopupWindow(this);
        }
        pop.showAtLocation(firstTime, Gravity.BOTTOM, 0, 0);
        // Dimming the window marks the popup as modal, and the dismiss listener below restores
        // full opacity.
        setWindowAlpha(0.5f);
        pop.setOnTimeSelectListener(new MyTimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String dateInfo, String minuteInfo) {

                //格式化Time
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
                Calendar now = Calendar.getInstance();
                try {
                    // The picker gives a "MM月dd日" day and an "HH:mm" time, and yearOf supplies the
                    // year so the pattern above can parse the whole string.
                    Date date = sdf.parse(yearOf(dateInfo, now) + "年" + dateInfo + minuteInfo);
                    time = getTime(date);
                } catch (ParseException e) {
                    // If parsing fails, time keeps its earlier value, but the label below still
                    // shows the new pick.
                    e.printStackTrace();
                }

                firstTime.setText(dateInfo + " " + minuteInfo);
                pop.dismiss();
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });


    }
    /**
     *最晚出发时间
     */
    private void openChooseTimeView1() {
        if (pop == null) {
            pop = new MyTimePopupWindow(this);
        }
        pop.showAtLocation(firstTime, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
        pop.setOnTimeSelectListener(new MyTimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String dateInfo, String minuteInfo) {

                //格式化Time
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
                Calendar now = Calendar.getInstance();
                try {
                    // Same parse as the earliest-time picker, but the result goes into
                    // appointmentTime.
                    Date date = sdf.parse(yearOf(dateInfo, now) + "年" + dateInfo + minuteInfo);
                    appointmentTime = getTime(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The label shows the picker's own text, while the stored value is the reformatted
                // full timestamp.
                laterTime.setText(dateInfo + " " + minuteInfo);
                pop.dismiss();
            }
        });

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });


    }

    /**
     * 随着popwindow的出现，窗口的透明度变化
     *
     * @param bgAlpha //透明度参数
     */
    private void setWindowAlpha(float bgAlpha) {
        // The attributes must be written back with setAttributes. Changing lp alone does not
        // change how the window is drawn.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getTime(Date date) {
        // Uses the device's default time zone and a 24-hour clock, and this is the format
        // ShareOrder sends for both departure times.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /** The year of a listed "MM月dd日" day: one before today's falls in the next year. */
    private static int yearOf(String dateInfo, Calendar now) {
        // The comparison works as string order because both sides are zero-padded "MM月dd日". A day
        // listed in January while today is in December sorts lower, so it gets next year.
        return now.get(Calendar.YEAR) + (dateInfo.compareTo(new SimpleDateFormat("MM月dd日").format(now.getTime())) < 0 ? 1 : 0);
    }
    /**
     * 从后台获取指定状态的订单数量
     * */
    private void initData1() {
        // Unlike the nearby-count request, this one shows no dialog, and its failure callbacks are
        // empty, so a failed request leaves waitDingdan unchanged.
        RequestParams params = new RequestParams(ServerConnection.getOrderByOrderId);
        params.addHeader("cookie", BaseActivity.getCookieInfo(this));
        params.addBodyParameter("driverId", BaseActivity.getDriverId(this));
        // The state code is sent as a fixed literal, so the count covers only orders the server
        // files under that state.
        params.addBodyParameter("orderState", "RCS0005");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e(TAG, "onSuccdess:111112 " + s);
                Gson gson = new Gson();
                custormOrderBeanLsit1 = gson.fromJson(s, DriverOrderInfoListMap.class);
                if (custormOrderBeanLsit1.isSuccess()){
                    // The count comes from the nested driver-order list rather than the top-level
                    // result, so an empty nested list shows the "none" text.
                    if (custormOrderBeanLsit1.getResult().getDriverOrder().size() == 0){
                        waitDingdan.setText("您附近暂时没有订单 ");
                    }else {
                        waitDingdan.setText("您附近共有 "+custormOrderBeanLsit1.getResult().getDriverOrder().size()+" 个订单 ");
                    }
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
