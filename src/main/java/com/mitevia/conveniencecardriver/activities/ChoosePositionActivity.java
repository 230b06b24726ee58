/*
 * Searches for places by name with the platform Geocoder and returns the chosen one to the caller.
 * The intent action decides whether a start or an arrival point is being chosen, which sets the
 * input hint and the prefix of the returned extras. Search results fill two parallel lists:
 * addresses, and addressNames, which the adapter displays. Tapping a row reads the Address at the
 * same index and finishes with RESULT_OK.
 */
package com.mitevia.conveniencecardriver.activities;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.mitevia.conveniencecardriver.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择上车地点（ChooseStartPositionAction）或下车地点（ChooseArrivePositionAction）：
 * 输入地名搜索，选中结果后返回名称、详细地址和经纬度
 */
public class ChoosePositionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private EditText positionInput;
    /**
     * addresses and addressNames stay index-aligned; showAddresses always clears and refills both
     * together.
     */
    private List<Address> addresses = new ArrayList<>();
    private List<String> addressNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * 是否选择上车地点
     */
    private boolean chooseStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_position);
        initViews();
    }

    private void initViews() {
        // Any other action, or none, is treated as choosing the arrival point.
        chooseStart = "ChooseStartPositionAction".equals(getIntent().getAction());
        positionInput = (EditText) findViewById(R.id.choose_position_input);
        positionInput.setHint(chooseStart ? "请输入上车地点" : "请输入下车地点");
        findViewById(R.id.choose_position_back).setOnClickListener(this);
        findViewById(R.id.choose_position_search).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.choose_position_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, addressNames);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.choose_position_empty));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_position_back:
                finish();
                break;
            case R.id.choose_position_search:
                search(positionInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * 按地名查找位置
     */
    private void search(String name) {
        if (TextUtils.isEmpty(name)) {
            showToast("地点不能为空");
            return;
        }
        Geocoder geocoder = new Geocoder(this);
        // From API 33 the geocoder replies through a listener that may run off the main thread, so
        // results are posted back with runOnUiThread before the adapter is touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both branches ask for at most 10 matches.
            geocoder.getFromLocationName(name, 10, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> list) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAddresses(list);
                        }
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A geocoder error is shown the same way as an empty result: the lists
                            // are cleared and a not-found toast appears.
                            showAddresses(null);
                        }
                    });
                }
            });
        } else {
            // Older versions use the blocking call, which here runs on the UI thread; an
            // IOException is treated as no result.
            try {
                showAddresses(geocoder.getFromLocationName(name, 10));
            } catch (IOException e) {
                showAddresses(null);
            }
        }
    }

    private void showAddresses(List<Address> list) {
        // Old results are dropped first, so a failed search also empties the visible list.
        addresses.clear();
        addressNames.clear();
        if (list == null || list.isEmpty()) {
            showToast("没有找到该地点");
        } else {
            for (Address address : list) {
                addresses.add(address);
                // Each row shows the name and the first address line on two lines; for example, a
                // feature "Station" with line "1 Main Rd" shows as "Station\n1 Main Rd".
                addressNames.add(getName(address) + "\n" + getDetail(address));
            }
        }
        // The adapter holds the addressNames list itself, so it only needs this notify to redraw.
        adapter.notifyDataSetChanged();
    }

    private String getName(Address address) {
        // Falls back to the typed search text when the address has no feature name.
        return TextUtils.isEmpty(address.getFeatureName()) ? positionInput.getText().toString().trim() : address.getFeatureName();
    }

    private String getDetail(Address address) {
        // getMaxAddressLineIndex is -1 when the address has no lines, and then the name is used as
        // the detail too.
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : getName(address);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Address address = addresses.get(position);
        // The extra keys are built from the prefix, for example startPosition,
        // startPositionDetail, startLatitude and startLongitude, or the same keys starting with
        // arrive.
        String prefix = chooseStart ? "start" : "arrive";
        Intent data = new Intent();
        data.putExtra(prefix + "Position", getName(address));
        data.putExtra(prefix + "PositionDetail", getDetail(address));
        data.putExtra(prefix + "Latitude", address.getLatitude());
        data.putExtra(prefix + "Longitude", address.getLongitude());
        setResult(RESULT_OK, data);
        finish();
    }
}
