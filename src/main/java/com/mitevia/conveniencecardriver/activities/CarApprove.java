/*
 * Lets a driver bind a vehicle. The car types passed in through the intent are listed as
 * single-choice rows. After checking that a type is chosen and a plate number is typed, the screen
 * posts both with the saved cookie and driver id. On success it opens DriverAuditActivity with
 * state 1 and closes itself.
 */
package com.mitevia.conveniencecardriver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.CarType;
import com.mitevia.conveniencecardriver.bean.DriverInfo;
import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 司机绑定车辆：选择车型，填写车牌号，提交后进入审核
 */
public class CarApprove extends BaseActivity implements View.OnClickListener {

    private ListView carTypeList;
    private EditText carNumber;
    private List<CarType> carTypes;
    private WhiteSnowLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_approve);
        initViews();
    }

    private void initViews() {
        dialog = new WhiteSnowLoadingDialog(this);
        carTypeList = (ListView) findViewById(R.id.car_type_list);
        carNumber = (EditText) findViewById(R.id.car_number);
        findViewById(R.id.car_back).setOnClickListener(this);
        findViewById(R.id.car_submit).setOnClickListener(this);

        // The list arrives from the launching screen under "carTypes"; names is built in the same
        // order, so a checked row position is also the index into carTypes.
        carTypes = getIntent().getParcelableArrayListExtra("carTypes");
        List<String> names = new ArrayList<>();
        for (CarType carType : carTypes) {
            names.add(carType.getCarTypeName());
        }
        // Single-choice mode is what lets getCheckedItemPosition report the chosen row.
        carTypeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        carTypeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_back:
                finish();
                break;
            case R.id.car_submit:
                bindCar();
                break;
            default:
                break;
        }
    }

    private void bindCar() {
        // INVALID_POSITION means no row has been checked yet, which is caught first below.
        int position = carTypeList.getCheckedItemPosition();
        // The text is trimmed, so a plate made only of spaces counts as empty and no request is
        // sent.
        String number = carNumber.getText().toString().trim();
        if (position == ListView.INVALID_POSITION) {
            showToast("请选择车辆类型");
        } else if (TextUtils.isEmpty(number)) {
            showToast("车牌号不能为空");
        } else {
            RequestParams params = new RequestParams(ServerConnection.approveCarMessaga);
            params.addHeader("cookie", getCookieInfo(this));
            params.addBodyParameter("driverId", getDriverId(this));
            // position is valid here because the invalid case returned above, and rows follow the
            // order of carTypes.
            params.addBodyParameter("carTypeId", carTypes.get(position).getCarTypeId());
            params.addBodyParameter("carNumber", number);
            bindCarToServer(params);
        }
    }

    private void bindCarToServer(RequestParams params) {
        x.http().post(params, new QueryCallback<DriverInfo>(this, dialog, new TypeToken<QueryResult<DriverInfo>>() {
        }) {
            @Override
            protected void onResult(DriverInfo result) {
                Intent intent = new Intent(CarApprove.this, DriverAuditActivity.class);
                // State 1 is the in-review state, the same value LoginActivity passes for it, so
                // the driver lands on the audit screen.
                intent.putExtra("driverAduitState", 1);
                startActivity(intent);
                finish();
            }
        });
    }
}
