/*
 * Exercises four dialogs, two list adapters and the HTTP client factory under Robolectric,
 * building each against one set-up activity and a FrameLayout parent and then checking what is
 * visible. Listener interfaces are met by dynamic proxies that append each call's method name and
 * arguments to the shared calls list. The leave adapter's cancel callback appends to the same
 * list, so a test checks a whole sequence of calls with one list comparison. JUnit makes a fresh
 * instance per test method, so calls starts empty in each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitevia.conveniencecardriver.R;
import com.mitevia.conveniencecardriver.adapter.HorizontalListViewAdapter;
import com.mitevia.conveniencecardriver.adapter.LeaveDetailAdapter;
import com.mitevia.conveniencecardriver.bean.CheckLeaveRecord;
import com.mitevia.conveniencecardriver.bean.CommutingBusMessage;
import com.mitevia.conveniencecardriver.dialog.AddDriverHomeAddressDialog;
import com.mitevia.conveniencecardriver.listeners.AddAddressListener;
import com.mitevia.conveniencecardriver.listeners.AddProcessListener;
import com.mitevia.conveniencecardriver.listeners.NavigatePreferenceListener;
import com.mitevia.conveniencecardriver.listeners.ResetDialogListener;
import com.mitevia.conveniencecardriver.net.MyFinalHttp;
import com.mitevia.conveniencecardriver.views.AddProcessDialog;
import com.mitevia.conveniencecardriver.views.NavigatePreferenceDialog;
import com.mitevia.conveniencecardriver.views.ResetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The listener dialogs, the two adapters that no screen uses, the online-only HTTP client. */
@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {
    /**
     * setup() runs create, start and resume, so dialogs and inflated rows get a live, themed
     * context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Only handed to getView as the parent for inflation; it is never added to the activity's view
     * tree.
     */
    private final FrameLayout parent = new FrameLayout(activity);
    /**
     * Holds strings, dialog objects and boxed integers in call order; assertions compare it with
     * List equals, element by element.
     */
    private final List<Object> calls = new ArrayList<>();

    /**
     * Casts without a check, so the id must name a TextView inside row; an id not found in row
     * makes getText throw NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Confirm is clicked before cancel so the recorded calls come in the order the expected list
     * gives; both ids must exist in the dialog's content.
     */
    private static void confirmThenCancel(Dialog dialog) {
        dialog.findViewById(R.id.dialog_confirm).performClick();
        dialog.findViewById(R.id.dialog_cancel).performClick();
    }

    /** A listener of the given interface that records each call's name and arguments. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        // The handler returns null for every method, which fits void methods only.
        // Arrays.asList(args) throws when args is null, so every listener method called here must
        // take at least one argument.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName());
            calls.addAll(Arrays.asList(args));
            return null;
        });
    }

    @Test
    public void listenerDialogsHandTheirButtonsToTheirListeners() {
        AddDriverHomeAddressDialog address = new AddDriverHomeAddressDialog(activity, listener(AddAddressListener.class));
        ((TextView) address.findViewById(R.id.dialog_edit)).setText(" 望京街1号 ");
        confirmThenCancel(address);
        // The spaces typed around the address are gone, so getAddress returns the field trimmed.
        assertEquals("望京街1号", address.getAddress());
        AddProcessDialog process = new AddProcessDialog(activity, listener(AddProcessListener.class));
        confirmThenCancel(process);
        ResetDialog reset = new ResetDialog(activity, listener(ResetDialogListener.class));
        confirmThenCancel(reset);
        NavigatePreferenceDialog preference = new NavigatePreferenceDialog(activity, listener(NavigatePreferenceListener.class));
        // Only this dialog is shown and the main looper idled before use; the other three have
        // their buttons clicked without being shown.
        preference.show();
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = (ListView) preference.findViewById(R.id.dialog_list);
        // One list row per entry of the navigate_preference string array.
        assertEquals(activity.getResources().getStringArray(R.array.navigate_preference).length, choices.getCount());
        // Clicking position 1 should report ChoiceNavigatePreference with the dialog and the index
        // 1.
        shadowOf(choices).performItemClick(1);
        preference.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(preference.isShowing());
        // Each dialog passes itself to its listener, so method names alternate with the same
        // dialog objects; the item click adds the boxed Integer 1, and the preference dialog's
        // cancel adds nothing.
        assertEquals(Arrays.asList("onSureAddAddress", address, "onCancelAddAddress", address,
                "confirmAddProcess", process, "unConfirmAddProcess", process, "resetMessageListener", reset,
                "cancelDialogListener", reset, "ChoiceNavigatePreference", preference, 1), calls);
    }

    @Test
    public void leaveRowsShowTheApplyStateAndTheCancelButtonReportsItsRow() {
        // Gson reads the unquoted names and values into five records: states LAS0001 to LAS0004,
        // then a second LAS0004 that also carries a cancel time and reason.
        List<CheckLeaveRecord> records = new Gson().fromJson("[{driverLeaveApplyState:LAS0001},"
                + "{driverLeaveApplyState:LAS0002},{driverLeaveApplyState:LAS0003},{driverLeaveApplyState:LAS0004},"
                + "{driverLeaveApplyState:LAS0004,cancelApplicationTime:'2024-05-03 09:00',cancelApplicationReasion:行程有变}]",
                new TypeToken<List<CheckLeaveRecord>>() { }.getType());
        // calls::add is the cancel callback, so each click appends the position its row reports.
        LeaveDetailAdapter adapter = new LeaveDetailAdapter(activity, records, calls::add);
        String[] states = {"待审核", "已批准", "未批准", "已取消", "已取消"};
        // The cancel button is expected visible for indexes 0, 2 and 3 and hidden for 1 (approved)
        // and 4, the cancelled record that has cancel details.
        int[] button = {View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 5; i++) {
            View row = adapter.getView(i, null, parent);
            assertEquals(states[i], text(row, R.id.state_fro_leave));
            assertEquals(button[i], row.findViewById(R.id.cancle_leave).getVisibility());
            // The cancel details layout shows only for index 4, the one record with
            // cancelApplicationTime set.
            assertEquals(i == 4 ? View.VISIBLE : View.GONE, row.findViewById(R.id.cancel_Layout).getVisibility());
        }
        View cancelled = adapter.getView(4, null, parent);
        assertEquals("2024-05-03 09:00", text(cancelled, R.id.cancelLeaveData));
        // The reason gets a 取消原因: prefix, while the time is shown exactly as parsed.
        assertEquals("取消原因:行程有变", text(cancelled, R.id.cancelLeaveReason));

        // A recycled row shows the cancel button of its own record.
        assertEquals(View.VISIBLE, adapter.getView(0, adapter.getView(1, null, parent), parent)
                .findViewById(R.id.cancle_leave).getVisibility());
        // A row view rebound to another position reports the new position.
        adapter.getView(2, adapter.getView(0, null, parent), parent).findViewById(R.id.cancle_leave).performClick();
        // Only the click on the rebound view was recorded, with 2 rather than 0, so the button
        // reports the position of its latest binding.
        assertEquals(Arrays.asList(2), calls);
    }

    /**
     * getCreatedFromResId compares the resource each drawable came from, not its pixels; a marked
     * row changes the badge, the direction icon and the color of all three labels.
     */
    private void assertMarked(View row, boolean marked) {
        assertEquals(marked ? R.drawable.stationed : R.drawable.stationing,
                shadowOf(row.findViewById(R.id.station_number).getBackground()).getCreatedFromResId());
        assertEquals(marked ? R.drawable.close_direction : R.drawable.run_direction,
                shadowOf(((ImageView) row.findViewById(R.id.station_icon)).getDrawable()).getCreatedFromResId());
        int color = activity.getColor(marked ? R.color.notice_text_color : R.color.commuting_bus_normal_text_color);
        for (int id : new int[] {R.id.station_name, R.id.station_name2, R.id.person_number}) {
            assertEquals(color, ((TextView) row.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void stationRowsMarkTheLowerOfTheDriversTwoStationsAndSplitLongNames() {
        // The stations arrive out of sequence order, yet the expected rows follow stationSequence:
        // index 0 is sequence 1, index 1 is sequence 2 with the long name, index 2 is sequence 3.
        // The driver's stations are 3 and 2, so only sequence 2 is marked.
        CommutingBusMessage route = new Gson().fromJson("{driverDistanceList:[{stationSequence:3,stationName:西站},"
                + "{stationSequence:1,stationName:东门},{stationSequence:2,stationName:科技园南区地铁站B出口}],"
                + "sortDriverFirstStation:{stationSequence:3},sortDriverSecondStation:{stationSequence:2}}",
                CommutingBusMessage.class);
        HorizontalListViewAdapter adapter = new HorizontalListViewAdapter(activity, route);
        assertMarked(adapter.getView(0, null, parent), false);
        View second = adapter.getView(1, null, parent);
        assertMarked(second, true);
        // The eleven-character name shows its first eight characters in station_name and the last
        // three in station_name2, which is made visible.
        assertEquals("科技园南区地铁站", text(second, R.id.station_name));
        assertEquals("B出口", text(second, R.id.station_name2));
        assertEquals(View.VISIBLE, second.findViewById(R.id.station_name2).getVisibility());
        View last = adapter.getView(2, null, parent);
        assertMarked(last, false);
        // The last row hides its direction icon.
        assertEquals(View.GONE, last.findViewById(R.id.station_icon).getVisibility());

        // The lower station is marked whichever of the two is the first.
        CommutingBusMessage.DriverDistance lower = route.getSortDriverSecondStation();
        // Swaps the two fields on the same route object the adapter holds, then rebinds index 1
        // with no new adapter.
        route.setSortDriverSecondStation(route.getSortDriverFirstStation());
        route.setSortDriverFirstStation(lower);
        assertMarked(adapter.getView(1, null, parent), true);
    }

    @Test
    public void httpClientOnlyWhenOnline() {
        Context context = activity.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertNotNull(MyFinalHttp.newInstance(context)); // Robolectric starts connected
        // A disconnected active network makes newInstance return null.
        shadowOf(manager.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        assertNull(MyFinalHttp.newInstance(context));
        // With no active network at all newInstance also returns null rather than throwing on the
        // missing NetworkInfo.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertNull(MyFinalHttp.newInstance(context));
    }
}
