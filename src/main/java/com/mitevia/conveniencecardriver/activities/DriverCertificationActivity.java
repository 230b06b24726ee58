/*
 * Collects a driver's identity details and five document photos, then posts them as one multipart
 * request. onCreate wires the views and fills the two date fields with today's date. Each photo
 * view starts an image picker with its own request code (1 to 5), and onActivityResult stores the
 * returned path in the matching File field and shows a preview. The next-step button reads every
 * field, adds the stored Files and sends the request. A successful JSON reply opens CarApprove
 * with the returned car type list; a failed one shows a toast with the mapped error message.
 */
package com.mitevia.conveniencecardriver.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.bean.CarType;
import com.mitevia.conveniencecardriver.bean.CommitDriverMessageResult;
import com.mitevia.conveniencecardriver.bean.QueryResult;
import com.mitevia.conveniencecardriver.dialog.BottomChoiceDialog;
import com.mitevia.conveniencecardriver.dialog.WhiteSnowLoadingDialog;
import com.mitevia.conveniencecardriver.utils.CodeUtils;
import com.mitevia.conveniencecardriver.views.multiple_images_selector.ImagesSelectorActivity;
import com.mitevia.conveniencecardriver.views.widget.CustomDatePicker;
import com.mitevia.conveniencecardriver.net.ServerConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DriverCertificationActivity extends BaseActivity implements View.OnClickListener,
        BottomChoiceDialog.BottomListSelectListener {
    private TextView lmBack,birthdayMessage,sexMessage;
    private Button nextStep;
    private EditText realNameMessage, gonghaoMessage, phoneNumberMessage, idNumberMessage, drivingLicenseNumberMessage;
    private EditText addressMessage;// 住址
    private TextView timeOfDrivingLicenseNumberMessage;
    /**
     * 日期对话框
     */
    private CustomDatePicker customDatePicker, customerTimePick;
    /**
     * 车辆类型列表
     */
    private List<CarType> ListPLANETS = new ArrayList<>();

    /**
     * 图片选择
     */
    private ArrayList<String> mResults = new ArrayList<>();

    /**
     * These views both start picking and show the chosen photo afterwards, as their background.
     */
    private ImageView drivingLicenseHomePhoto, drivingLicenseSecondPhoto, idNumberPositivePhoto,
            idNumberBackPhoto, idNumberArmedPhoto;

    /**
     * Each File is set only in onActivityResult for its request code, so any slot not yet picked
     * is still null when the form is submitted.
     */
    private File licenseHomePhoto, licenseSecondPhoto, personPositivePhoto, personBackPhoto, personHandPhoto;
    private WhiteSnowLoadingDialog dialog;

    //登陆账号 和 手机号  即工号和手机号
    private String loginAccountMes;
    /**
     * Both values come from Intent extras and are shown in fields that cannot be edited, so they
     * reach the request unchanged as driverNo and driverPhone.
     */
    private String phoneNumberMes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_certification);
        // initViews must run first, because the listener and cursor steps below dereference the
        // fields it assigns; initDatePicker then overwrites both date labels with today's date.
        initViews();
        setViewsListener();
        settingViews();
        initDatePicker();
    }

    private void initViews() {
        dialog = new WhiteSnowLoadingDialog(this);
        realNameMessage = (EditText) findViewById(R.id.real_name_message);
        gonghaoMessage = (EditText) findViewById(R.id.gonghao_message);
        sexMessage = (TextView) findViewById(R.id.sex_message);
        lmBack = (TextView) findViewById(R.id.lm_back);
        setTextViewTypeface(lmBack);

        nextStep = (Button) findViewById(R.id.next_step);
        birthdayMessage = (TextView) findViewById(R.id.birthday_message);
        timeOfDrivingLicenseNumberMessage = (TextView) findViewById(R.id.time_of_driving_license_number_message);
        drivingLicenseHomePhoto = (ImageView) findViewById(R.id.driving_license_home_photo);
        drivingLicenseSecondPhoto = (ImageView) findViewById(R.id.driving_license_second_photo);
        idNumberPositivePhoto = (ImageView) findViewById(R.id.id_number_positive_photo);
        idNumberBackPhoto = (ImageView) findViewById(R.id.id_number_back_photo);
        idNumberArmedPhoto = (ImageView) findViewById(R.id.id_number_armed_photo);
        phoneNumberMessage = (EditText) findViewById(R.id.phoneNumber_message);
        addressMessage = (EditText) findViewById(R.id.address_message);
        idNumberMessage = (EditText) findViewById(R.id.id_number_message);
        drivingLicenseNumberMessage = (EditText) findViewById(R.id.driving_license_number_message);

        // 获取传递过来的数据
        Intent intent = getIntent();
        loginAccountMes = intent.getStringExtra("loginAccount");
        phoneNumberMes = intent.getStringExtra("phoneNumber");

        gonghaoMessage.setText(loginAccountMes);
        phoneNumberMessage.setText(phoneNumberMes);
        // 设置输入框不可编辑
        gonghaoMessage.setKeyListener(null);
        phoneNumberMessage.setKeyListener(null);
    }

    private void setViewsListener() {
        lmBack.setOnClickListener(this);
        nextStep.setOnClickListener(this);
        sexMessage.setOnClickListener(this);
        birthdayMessage.setOnClickListener(this);
        timeOfDrivingLicenseNumberMessage.setOnClickListener(this);
        drivingLicenseHomePhoto.setOnClickListener(this);
        drivingLicenseSecondPhoto.setOnClickListener(this);
        idNumberPositivePhoto.setOnClickListener(this);
        idNumberBackPhoto.setOnClickListener(this);
        idNumberArmedPhoto.setOnClickListener(this);
    }

    private void settingViews() {
        // Puts the cursor after any existing text rather than at position 0.
        realNameMessage.setSelection(realNameMessage.getText().toString().length());
        gonghaoMessage.setSelection(gonghaoMessage.getText().toString().length());
    }

    /**
     * 初始化日历选择器
     */
    private void initDatePicker() {
        // The pattern has a date part and a time part separated by one space, so split(" ")[0]
        // keeps just the yyyy-MM-dd portion for the labels and the picker results.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        birthdayMessage.setText(now.split(" ")[0]);
        timeOfDrivingLicenseNumberMessage.setText(now.split(" ")[0]);
        Calendar calendarStart = Calendar.getInstance();
        // The birthday picker runs from 50 years before now up to now, and the licence-period
        // picker runs from now to 50 years ahead, so a birthday cannot be in the future and a
        // licence period cannot be in the past.
        calendarStart.set(Calendar.YEAR, calendarStart.get(Calendar.YEAR ) - 50);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(Calendar.YEAR, calendarEnd.get(Calendar.YEAR) + 50);
        customDatePicker = new CustomDatePicker(DriverCertificationActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // Only the text before the first space is kept, so the label, and therefore the
                // submitted driverBirthday, holds a date with no time.
                birthdayMessage.setText(time.split(" ")[0]);
            }
        }, sdf.format(calendarStart.getTime()), now);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);

        customerTimePick = new CustomDatePicker(DriverCertificationActivity.this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                timeOfDrivingLicenseNumberMessage.setText(time.split(" ")[0]);
            }
        }, now, sdf.format(calendarEnd.getTime()));
        customerTimePick.showSpecificTime(false);
        customerTimePick.setIsLoop(true);
    }

    @Override
    public void onClick(View v) {
        // Request codes 1 to 5 passed to initTakePhont are the same numbers onActivityResult
        // switches on to decide which File field and preview to fill.
        switch (v.getId()) {
            case R.id.lm_back:
                finish();
                break;
            case R.id.driving_license_home_photo:
                initTakePhont(1);

                break;
            case R.id.driving_license_second_photo:
                initTakePhont(2);

                break;
            case R.id.sex_message:
                List<String> sex_list = new ArrayList<>();
                sex_list.add("男");
                sex_list.add("女");
                // If the field is still empty it is set to the first option before the dialog
                // opens, so closing the dialog without picking still leaves a value, which submits
                // as "1".
                if (sexMessage.getText().toString().isEmpty()) {
                    sexMessage.setText(sex_list.get(0));
                }
                // This activity is passed as the BottomListSelectListener, so a pick comes back
                // through onBottonDialogSelect.
                new BottomChoiceDialog().newInstance(sex_list, DriverCertificationActivity.this).show(getFragmentManager(),
                        "请选择性别");
                break;
            case R.id.birthday_message:
                // The label's current text is passed to show() so the picker can open at the date
                // already chosen.
                customDatePicker.show(birthdayMessage.getText().toString());
                break;
            case R.id.time_of_driving_license_number_message:
                customerTimePick.show(timeOfDrivingLicenseNumberMessage.getText().toString());
                break;
            case R.id.id_number_positive_photo:
                initTakePhont(3);
                break;
            case R.id.id_number_back_photo:
                initTakePhont(4);
                break;
            case R.id.id_number_armed_photo:
                initTakePhont(5);
                break;
            case R.id.next_step:
                // Nothing is checked here; empty text fields and unpicked photos are sent as they
                // are.
                getDriverRegisterMessage();
                break;
        }
    }

    /**
     * 获取文本框信息提交服务器
     */
    private void getDriverRegisterMessage() {
        RequestParams params = new RequestParams(ServerConnection.saveDriverRegisterMessageToserver);
        String driverPhone = phoneNumberMessage.getText().toString().trim();
        String driverName = realNameMessage.getText().toString().trim();
        String driverNo = gonghaoMessage.getText().toString().trim();
        String driverSex = sexMessage.getText().toString().trim();
        String driverBirthday = birthdayMessage.getText().toString().trim();
        String driverHomeAddress = addressMessage.getText().toString().trim();
        String driverIdentification = idNumberMessage.getText().toString().trim();
        String driverLicenseNo = drivingLicenseNumberMessage.getText().toString().trim();
        String driverLicensePeriod = timeOfDrivingLicenseNumberMessage.getText().toString().trim();

        // The order is front, back, then hand-held ID photo, which is the order the list is added
        // under identificationImgs.
        ArrayList<File> identificationImgs = new ArrayList<>();
        identificationImgs.add(personPositivePhoto);
        identificationImgs.add(personBackPhoto);
        identificationImgs.add(personHandPhoto);

        params.setMultipart(true);// 图片文件以 multipart 上传
        // Every request carries the value from getCookieInfo as its cookie header and the value
        // from getDriverId as driverId.
        params.addHeader("cookie", getCookieInfo(this));
        params.addBodyParameter("driverId", getDriverId(this));// 司机id
        params.addBodyParameter("driverPhone", driverPhone);
        params.addBodyParameter("driverName", driverName);
        params.addBodyParameter("driverNo", driverNo);
        // "男" maps to "1"; any other text, including "女" or an empty field, maps to "0".
        params.addParameter("driverSex", "男".equals(driverSex) ? "1" : "0");
        params.addBodyParameter("driverBirthday", driverBirthday);
        params.addBodyParameter("driverHomeAddress", driverHomeAddress);
        params.addBodyParameter("driverIdentification", driverIdentification);
        params.addBodyParameter("driverLicenseNo", driverLicenseNo);
        params.addBodyParameter("driverLicensePeriod", driverLicensePeriod);

        params.addBodyParameter("identificationImgs", identificationImgs);
        // Both driving licence pages go under the same driverLicenseImage key, front page first
        // and second page after.
        params.addBodyParameter("driverLicenseImage", licenseHomePhoto);
        params.addBodyParameter("driverLicenseImage", licenseSecondPhoto);
        Log.v("certificati", params.toString());
        putDriverRegisterMessageToServer(params);
    }

    /**
     * 把信息提交服务器
     */
    private void putDriverRegisterMessageToServer(RequestParams params) {
        // The loading dialog is shown before the request and dismissed in both onSuccess and
        // onError, so it closes once the post returns or fails.
        dialog.show();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String info) {
                dialog.dismiss();
                // 请求成功
                Log.v("certificati", info);
                // Parsing runs after the dialog is dismissed, so a failure message appears over
                // the form rather than behind the loader.
                parsePerfectDriverMessageToserverResult(info);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                // 请求失败
                showToast("服务器连接异常");
                Log.v("certificati", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 解析信息提交到服务器的结果
     */
    private void parsePerfectDriverMessageToserverResult(String json) {
        Gson gson = new Gson();
        // The TypeToken keeps the generic CommitDriverMessageResult type, so getResult() returns
        // that bean and not a raw Gson map.
        QueryResult<CommitDriverMessageResult> result = gson.fromJson(json,
                new TypeToken<QueryResult<CommitDriverMessageResult>>() {
                }.getType());
        if (result.isSuccess()) {
            Intent intent = new Intent();
            intent.setClass(this, CarApprove.class);
            // The cast requires getCarTypeList() to return an ArrayList of Parcelable items; if it
            // does not, this line throws ClassCastException. This activity is not finished, so
            // back from CarApprove returns to the filled form.
            intent.putParcelableArrayListExtra("carTypes", (ArrayList<? extends Parcelable>) result.getResult().getCarTypeList());

            startActivity(intent);
        } else {
            // The server's exceptionMessage is passed through CodeUtils.getMessageWithCode to get
            // the text shown to the user.
            Toast.makeText(this, CodeUtils.getMessageWithCode(this, result.getExceptionMessage()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择图片
     */
    private void initTakePhont(int request_code) {
        Intent intent = new Intent(DriverCertificationActivity.this, ImagesSelectorActivity.class);
        intent.putExtra("selector_max_image_number", 1);
        intent.putExtra("selector_min_image_size", 100000);
        intent.putExtra("selector_show_camera", true);
        // Clearing the list first means the selector opens with nothing preselected, even if a
        // photo was picked for another slot before.
        mResults.clear();
        intent.putStringArrayListExtra("selector_initial_selected_list", mResults);
        startActivityForResult(intent, request_code);
    }

    @Override
    public void onBottonDialogSelect(int selectedIndex, Object item) {
        // Only a String item is written to the sex field; any other item, or null, just shows a
        // toast and leaves the field as it was.
        if (item != null && item instanceof String) {
            Toast.makeText(this, item.toString(), Toast.LENGTH_SHORT).show();
            sexMessage.setText(item.toString());
        } else {
            Toast.makeText(this, "else", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed picks skip all of this, so the slot keeps its earlier File and
        // preview.
        if (resultCode == RESULT_OK) {
            // 获取返回的图片列表
            mResults = data.getStringArrayListExtra("selector_results");
            StringBuilder sb = new StringBuilder();
            assert mResults != null;
            // The selector is capped at one image, so joining the list gives that single path, for
            // example a list with one entry "/x/a.jpg" yields "/x/a.jpg".
            for (String result : mResults) {
                sb.append(result);
            }
            switch (requestCode) {
                case 1:
                    // The File is stored even when it does not exist; the toast only warns, and
                    // that File is still what gets uploaded later.
                    licenseHomePhoto = new File(sb.toString());
                    if (!licenseHomePhoto.exists()) {
                        Toast.makeText(DriverCertificationActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
                    }
                    Bitmap bitmap_home_photo = BitmapFactory.decodeFile(sb.toString());
                    // The decoded bitmap is set as the background and the foreground drawable is
                    // cleared, so the placeholder image no longer covers the preview.
                    drivingLicenseHomePhoto.setBackground(new BitmapDrawable(bitmap_home_photo));
                    drivingLicenseHomePhoto.setImageDrawable(null);
                    break;
                case 2:
                    licenseSecondPhoto = new File(sb.toString());
                    if (!licenseSecondPhoto.exists()) {
                        Toast.makeText(DriverCertificationActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
                    }
                    Bitmap bitmap_second_photo = BitmapFactory.decodeFile(sb.toString());
                    drivingLicenseSecondPhoto.setBackground(new BitmapDrawable(bitmap_second_photo));
                    drivingLicenseSecondPhoto.setImageDrawable(null);
                    break;
                case 3:
                    personPositivePhoto = new File(sb.toString());
                    if (!personPositivePhoto.exists()) {
                        Toast.makeText(DriverCertificationActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
                    }
                    Bitmap person_positive_photo = BitmapFactory.decodeFile(sb.toString());
                    idNumberPositivePhoto.setBackground(new BitmapDrawable(person_positive_photo));
                    idNumberPositivePhoto.setImageDrawable(null);
                    break;
                case 4:
                    personBackPhoto = new File(sb.toString());
                    if (!personBackPhoto.exists()) {
                        Toast.makeText(DriverCertificationActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
                    }
                    Bitmap person_back_photo = BitmapFactory.decodeFile(sb.toString());
                    idNumberBackPhoto.setBackground(new BitmapDrawable(person_back_photo));
                    idNumberBackPhoto.setImageDrawable(null);
                    break;
                case 5:
                    personHandPhoto = new File(sb.toString());
                    if (!personHandPhoto.exists()) {
                        Toast.makeText(DriverCertificationActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
                    }
                    Bitmap person_hand_photo = BitmapFactory.decodeFile(sb.toString());
                    idNumberArmedPhoto.setBackground(new BitmapDrawable(person_hand_photo));
                    idNumberArmedPhoto.setImageDrawable(null);
                    break;
            }
        }
        // The superclass is called for every result, including ones not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
