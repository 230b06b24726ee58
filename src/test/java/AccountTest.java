/*
 * Drives the account screens of the app under Robolectric against the test's RideServer: login,
 * registration, certification, car binding, the audit page and the image selector. Each test
 * starts activities with the TestSupport helpers, fills fields by id and clicks. It then checks
 * one of three things: the intent the screen launched, the latest toast, or the driver records
 * held in server. logIn chains the login steps and returns the launched intent, so a test can
 * check where each account is routed. FakeMedia is registered as the media provider, so the image
 * selector reads a fixed two-row gallery.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.activities.BaseActivity;
import com.mitevia.conveniencecardriver.activities.CarApprove;
import com.mitevia.conveniencecardriver.activities.DriverAuditActivity;
import com.mitevia.conveniencecardriver.activities.DriverCertificationActivity;
import com.mitevia.conveniencecardriver.activities.LoginActivity;
import com.mitevia.conveniencecardriver.activities.MainActivity;
import com.mitevia.conveniencecardriver.activities.RegisterActivity;
import com.mitevia.conveniencecardriver.bean.CarType;
import com.mitevia.conveniencecardriver.views.multiple_images_selector.ImagesSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Start, log in, register, certify, bind a car, audit. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestSupport {

    /**
     * Starts a new LoginActivity on every call, so one test can log in as several accounts in
     * turn. The returned intent shows where the login sent the driver, including any audit-state
     * extra.
     */
    private Intent logIn(String username, String password) {
        LoginActivity login = start(LoginActivity.class);
        setText(login, R.id.login_account, username);
        setText(login, R.id.login_password, password);
        click(login.findViewById(R.id.login_button));
        return started(login);
    }

    @Test
    public void appStartsThroughMyApplicationOnTheLoginScreen() {
        LoginActivity login = start(LoginActivity.class);
        // Checking the class by name confirms that the manifest's application class was the one
        // instantiated for this activity.
        assertEquals("com.mitevia.conveniencecardriver.application.MyApplication",
                login.getApplication().getClass().getName());
        assertEquals("登录", text(login, R.id.login_button));
        click(login.findViewById(R.id.login_register));
        assertEquals(RegisterActivity.class.getName(), started(login).getComponent().getClassName());
    }

    @Test
    public void loginRoutesByAuditState() {
        // Three accounts take three routes. The first, logged in by phone, reaches MainActivity
        // and stores its driver id. The second, by account number, goes to the audit page with
        // state 1. The third gets state 3. The default 0 in getIntExtra makes a missing extra fail
        // instead of pass.
        assertEquals(MainActivity.class.getName(), logIn("13800000001", "123456").getComponent().getClassName());
        assertEquals("D0001", BaseActivity.getDriverId(RuntimeEnvironment.getApplication()));
        Intent review = logIn("10002", "123456");
        assertEquals(DriverAuditActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(1, review.getIntExtra("driverAduitState", 0));
        assertEquals(3, logIn("13800000003", "123456").getIntExtra("driverAduitState", 0));
    }

    @Test
    public void loginRefusesAWrongPasswordAndEmptyFields() {
        LoginActivity login = start(LoginActivity.class);
        // With both fields empty the refusal is local and synchronous, so the latest toast can be
        // read at once. The wrong password needs the server's answer and so waits with
        // idleUntilToast.
        click(login.findViewById(R.id.login_button));
        assertEquals("手机号或工号不能为空", ShadowToast.getTextOfLatestToast());
        setText(login, R.id.login_account, "13800000001");
        setText(login, R.id.login_password, "wrong");
        click(login.findViewById(R.id.login_button));
        idleUntilToast("账号或密码错误");
    }

    @Test
    public void registerWithTheSmsCodeThenLogInToCertify() {
        RegisterActivity register = start(RegisterActivity.class);
        setText(register, R.id.name, "13900000009");
        click(register.findViewById(R.id.getcode_register));
        idleUntilToast("验证码发送成功");
        // Reads the code from the server's record for this phone rather than assuming one, so the
        // test follows whatever code was generated.
        String code = server.lastSmsCode("13900000009");
        setText(register, R.id.emergencyContactPhone, "13700000000");
        setText(register, R.id.promoCode, "P01");
        // The wrong code always differs from the real one: if the server sent 000000 the test
        // types 111111, otherwise it types 000000.
        setText(register, R.id.yanzhencode, "000000".equals(code) ? "111111" : "000000");
        click(register.findViewById(R.id.jump_next));
        idleUntilToast("验证码错误");

        setText(register, R.id.yanzhencode, code);
        click(register.findViewById(R.id.jump_next));
        assertEquals(LoginActivity.class.getName(), started(register).getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The SMS code doubles as the new account's password. Logging in with it routes to
        // certification and carries the assigned account number 10004 and the phone.
        Intent certify = logIn("13900000009", code);
        assertEquals(DriverCertificationActivity.class.getName(), certify.getComponent().getClassName());
        assertEquals("10004", certify.getStringExtra("loginAccount"));
        assertEquals("13900000009", certify.getStringExtra("phoneNumber"));
    }

    @Test
    public void registerFormToastsEachEmptyField() {
        RegisterActivity register = start(RegisterActivity.class);
        click(register.findViewById(R.id.getcode_register));
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // Each step fills one more field and expects the toast for the next empty one. This pins
        // the order in which the form checks its fields: phone, code, emergency contact, then
        // promo code.
        String[][] steps = {{null, "手机号不能为空"}, {"13900000009", "验证码不能为空"}, {"123456", "紧急联系人不能为空"},
                {"13700000000", "推广码不能为空"}};
        // Index-aligned with steps. Entry 0 is never read, because steps[0][0] is null and nothing
        // is typed for that step.
        int[] fields = {0, R.id.name, R.id.yanzhencode, R.id.emergencyContactPhone};
        for (int i = 0; i < steps.length; i++) {
            if (steps[i][0] != null) {
                setText(register, fields[i], steps[i][0]);
            }
            click(register.findViewById(R.id.jump_next));
            assertEquals(steps[i][1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void certificationIsSubmittedWithSexDateAndPhotosThenOpensCarApprove() throws Exception {
        logInAs("D0002");
        // Passes the account number and phone as extras, the same pair that login puts on the
        // certification intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverCertificationActivity.class)
                .putExtra("loginAccount", "10002").putExtra("phoneNumber", "13800000002");
        DriverCertificationActivity activity = start(DriverCertificationActivity.class, intent);
        setText(activity, R.id.real_name_message, "李四");

        click(activity.findViewById(R.id.sex_message));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_choice_list);
        // List position 1 puts the checked label on the field, while the server later stores it as
        // driverSex 0. The list position and the stored code therefore differ.
        shadowOf(choices).performItemClick(1);
        assertEquals("女", text(activity, R.id.sex_message));

        click(activity.findViewById(R.id.birthday_message));
        // Confirming the picker without changes accepts its initial date, so only the yyyy-MM-dd
        // shape is checked, not the value.
        ShadowDialog.getLatestDialog().findViewById(R.id.date_picker_confirm).performClick();
        assertTrue(text(activity, R.id.birthday_message).matches("\\d{4}-\\d{2}-\\d{2}"));

        // One small temp file is returned as the selection for all five photo slots.
        File photo = File.createTempFile("license", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        for (int id : new int[]{R.id.driving_license_home_photo, R.id.driving_license_second_photo,
                R.id.id_number_positive_photo, R.id.id_number_back_photo, R.id.id_number_armed_photo}) {
            click(activity.findViewById(id));
            // Each photo field launches ImagesSelectorActivity. Its answer is delivered by hand,
            // using the same selector_results list the selector returns in
            // imageSelectionReturnsThePickedPath.
            Intent pick = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImagesSelectorActivity.class.getName(), pick.getComponent().getClassName());
            ArrayList<String> paths = new ArrayList<>();
            paths.add(photo.getPath());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selector_results", paths));
        }

        click(activity.findViewById(R.id.next_step));
        Intent carApprove = started(activity);
        assertEquals(CarApprove.class.getName(), carApprove.getComponent().getClassName());
        ArrayList<CarType> types = carApprove.getParcelableArrayListExtra("carTypes");
        // The certification answer's car types are forwarded to CarApprove as a parcelable list;
        // the server holds three.
        assertEquals(3, types.size());
        RideServer.Driver driver = server.drivers.get("D0002");
        assertEquals("李四", driver.driverName);
        assertEquals(0, driver.driverSex);
        // The five uploads are grouped on the server: the two license sides under
        // driverLicenseImage and the three identity photos under identificationImgs.
        assertEquals(2, driver.images.get("driverLicenseImage").size());
        assertEquals(3, driver.images.get("identificationImgs").size());
    }

    @Test
    public void bindingACarPutsTheDriverInReview() {
        logInAs("D0001");
        ArrayList<CarType> types = new ArrayList<>();
        // Builds the carTypes extra from the server's own car types, so the names on screen match
        // what the server stores.
        for (RideServer.CarType type : server.carTypes.values()) {
            CarType carType = new CarType();
            carType.setCarTypeId(type.carTypeId);
            carType.setCarTypeName(type.carTypeName);
            types.add(carType);
        }
        CarApprove activity = start(CarApprove.class, new Intent(RuntimeEnvironment.getApplication(), CarApprove.class)
                .putParcelableArrayListExtra("carTypes", types));
        // Submitting before a type is chosen is refused locally, so the toast is readable without
        // waiting.
        click(activity.findViewById(R.id.car_submit));
        assertEquals("请选择车辆类型", ShadowToast.getTextOfLatestToast());
        ListView list = activity.findViewById(R.id.car_type_list);
        // List positions follow the iteration order of server.carTypes, so position 2 must be the
        // type whose name is checked below.
        shadowOf(list).performItemClick(2);
        setText(activity, R.id.car_number, "京B88888");
        click(activity.findViewById(R.id.car_submit));
        Intent audit = started(activity);
        assertEquals(DriverAuditActivity.class.getName(), audit.getComponent().getClassName());
        assertEquals(1, audit.getIntExtra("driverAduitState", 0));
        // Binding updates the driver record: audit state 1, the plate and the chosen type name.
        assertEquals(1, server.drivers.get("D0001").aduitState);
        assertEquals("京B88888", server.drivers.get("D0001").carNumber);
        assertEquals("商务型", server.drivers.get("D0001").carTypeName);
    }

    @Test
    public void auditPageShowsReviewOrRejectionAndReopensTheForm() {
        // State 1 is passed in directly, and in that state the re-audit button is hidden.
        Intent review = new Intent(RuntimeEnvironment.getApplication(), DriverAuditActivity.class).putExtra("driverAduitState", 1);
        DriverAuditActivity inReview = start(DriverAuditActivity.class, review);
        assertEquals("审核中!", text(inReview, R.id.audit_title));
        assertEquals(View.GONE, inReview.findViewById(R.id.re_audit).getVisibility());

        // State 3 is reached through a real login, so the audit page has the account and phone
        // extras it forwards to the certification form.
        DriverAuditActivity rejected = start(DriverAuditActivity.class, logIn("13800000003", "123456"));
        assertEquals("审核失败!", text(rejected, R.id.audit_title));
        click(rejected.findViewById(R.id.re_audit));
        Intent form = started(rejected);
        assertEquals(DriverCertificationActivity.class.getName(), form.getComponent().getClassName());
        // Opening the form also finishes the audit page, so going back does not return to it.
        assertTrue(rejected.isFinishing());
        DriverCertificationActivity certification = start(DriverCertificationActivity.class, form);
        assertEquals("10003", text(certification, R.id.gonghao_message));
        assertEquals("13800000003", text(certification, R.id.phoneNumber_message));
    }

    /** MediaStore rows, newest first: the small one is left out by the minimum size. */
    public static class FakeMedia extends ContentProvider {
        /**
         * Ignores every query argument and returns the same two rows on each call. Their sizes,
         * 200000 and 10, fall on either side of the 100000 minimum the selector test sets.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/b.jpg", 200000, 2});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/small.jpg", 10, 1});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; there is nothing to set up.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Only query returns data; the remaining operations return null or 0 and change
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void imageSelectionReturnsThePickedPath() {
        // Registers the provider under the media authority, so MediaStore image queries resolve to
        // FakeMedia.
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        // The permission is granted before the activity is built, so the selector already holds it
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesSelectorActivity.class)
                .putExtra("selector_max_image_number", 1).putExtra("selector_min_image_size", 100000);
        // setup and visible run the lifecycle to resumed and attach the window, so the grid is
        // laid out and its clicks are handled.
        ImagesSelectorActivity selector = Robolectric.buildActivity(ImagesSelectorActivity.class, intent).setup().visible().get();
        GridView grid = selector.findViewById(R.id.selector_image_grid);
        // Only b.jpg passes the 100000-byte minimum; small.jpg, at 10, is filtered out, leaving
        // one cell.
        assertEquals(1, grid.getAdapter().getCount());
        // With a maximum of one image, a single pick fills the selection, and confirm returns it
        // as a one-element selector_results list.
        shadowOf(grid).performItemClick(0);
        click(selector.findViewById(R.id.selector_button_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals("[/sdcard/DCIM/Camera/b.jpg]",
                shadowOf(selector).getResultIntent().getStringArrayListExtra("selector_results").toString());
    }
}
