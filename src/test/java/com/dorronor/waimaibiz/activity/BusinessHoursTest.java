/*
 * Drives the business-day, business-hour, delivery-period, pre-order-day and send-time screens
 * through Robolectric against the backend the base class starts. Each test checks both the screen
 * texts and the shop record the backend stores. Dialog helpers find the latest showing dialog that
 * holds a given widget, choose a value and press its 确定 button, while row helpers read and tap the
 * period rows in ll_all_period. loaded() blocks until a screen's content is shown before any tap.
 * Saves are confirmed by waiting for the screen to finish with RESULT_OK and, where another screen
 * reacts, by handing that result to it.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.biz.httputils.mode.PeiTime;
import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Business days and hours, delivery periods, pre-order days and send-time windows against the backend stand-in. */
public class BusinessHoursTest extends AppTestBase {

    /** Waits for the picker dialog holding the widget. */
    private static View picker(Class<? extends View> widget) {
        // A one-element array lets the lambda keep the dialog it saw, since a lambda can only
        // capture effectively final locals.
        Dialog[] d = new Dialog[1];
        // Requiring the widget inside the dialog skips a latest dialog that is showing but holds
        // no such widget, so the wait ends only once the picker itself is up.
        waitUntil(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
                && find(d[0].getWindow().getDecorView(), widget, null) != null);
        return d[0].getWindow().getDecorView();
    }

    /** Chooses the option in the open option picker and confirms; returns the options it offered. */
    private static List<String> pick(String option) {
        View dialog = picker(ListView.class);
        // The first ListView in depth-first order under the decor view holds the options.
        ListView list = find(dialog, ListView.class, null);
        List<String> options = new ArrayList<>();
        // Every option is read through toString so callers can assert the offered range, and only
        // the matching one is checked. An absent option fails the assertion below before anything
        // is confirmed.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            options.add(list.getAdapter().getItem(i).toString());
            if (option.equals(options.get(i))) list.setItemChecked(i, true);
        }
        assertTrue(options + " lacks " + option, options.contains(option));
        // Confirming goes through the button labelled 确定, and idle() then runs whatever the click
        // queued on the main looper.
        find(dialog, Button.class, "确定").performClick();
        idle();
        return options;
    }

    /**
     * Sets hour and minute on the dialog's TimePicker and confirms without idling itself. The
     * click() the tests make next runs the looper.
     */
    private static void pickTime(int hour, int minute) {
        View dialog = picker(TimePicker.class);
        find(dialog, TimePicker.class, null).setHour(hour);
        find(dialog, TimePicker.class, null).setMinute(minute);
        find(dialog, Button.class, "确定").performClick();
    }

    /** The "start-end" texts of the time rows. */
    private static String rows(Activity activity) {
        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.ll_all_period);
        StringBuilder sb = new StringBuilder();
        // Each row gives start-end, joined by commas; for example, two rows give
        // 09:00-22:00,06:00-08:00.
        for (int i = 0; i < rows.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(text(rows.getChildAt(i), R.id.tv_start_time)).append('-')
                    .append(text(rows.getChildAt(i), R.id.tv_end_time));
        }
        return sb.toString();
    }

    /**
     * Overload of the base text() that looks the id up inside one row view rather than the whole
     * activity.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view in the given row without idling; the pick() or click() that follows runs the
     * looper.
     */
    private static void clickRow(Activity activity, int row, int id) {
        ((LinearLayout) activity.findViewById(R.id.ll_all_period)).getChildAt(row).findViewById(id).performClick();
    }

    private static <T extends Activity> T loaded(Class<T> type, Intent intent) {
        // A null intent starts the screen with a plain intent for its class.
        T activity = intent == null ? start(type) : start(type, intent);
        ViewGroup states = (ViewGroup) activity.findViewById(R.id.multi_state_view);
        waitUntil(() -> states.getChildAt(0).getVisibility() == View.VISIBLE); // content shown once loaded
        return activity;
    }

    private static void waitFinished(Activity activity) {
        waitUntil(activity::isFinishing);
        // Any result code other than RESULT_OK fails here, so callers only go on once the screen
        // has accepted the save.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void shopTileOpensSettingsShowingDaysDeliveryAndPreOrderDays() {
        loggedIn();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_tab_shop);
        // Position 6 of the shop tab's grid is the tile that starts the business-hours settings
        // screen.
        BusinessHoursSettingActivity settings = start(BusinessHoursSettingActivity.class, tapShopTile(main, 6));
        // The summaries fill in only after the backend replies, so the test waits on the pre-order
        // days before reading all three.
        waitUntil(() -> !text(settings, R.id.tv_order_time).isEmpty());
        assertEquals("2天", text(settings, R.id.tv_order_time));
        assertEquals("周一,周二,周三,周四,周五", text(settings, R.id.tv_time_set));
        assertEquals("11:00-13:30", text(settings, R.id.tv_delivery_time));
    }

    @Test
    public void changeDaysAndHoursThenSettingsAndReopenShowThem() {
        loggedIn();
        BusinessHoursSettingActivity settings = start(BusinessHoursSettingActivity.class);
        click(settings, R.id.ll_time_set);
        // The intent is kept because it opens the hours screen a second time and identifies the
        // result handed back to settings.
        Intent open = shadowOf(settings).getNextStartedActivity();
        BusinessHoursActivity hours = loaded(BusinessHoursActivity.class, open);
        assertEquals("09:00-21:00", rows(hours));
        RecyclerView week = (RecyclerView) hours.findViewById(R.id.rv_week);
        week.getChildAt(0).performClick(); // 周一 off
        week.getChildAt(6).performClick(); // 周日 on
        clickRow(hours, 0, R.id.tv_end_time);
        // With the row starting at 09:00, the end choices begin half an hour later, at 09:30.
        assertEquals("09:30", pick("22:00").get(0)); // only times after the row's start
        click(hours, R.id.add_time);
        clickRow(hours, 1, R.id.tv_start_time);
        // The added row has no start yet, so 06:00 is offered even though it lies before row 0's
        // start.
        pick("06:00");
        clickRow(hours, 1, R.id.tv_end_time);
        assertEquals("06:30", pick("08:00").get(0));
        click(hours, R.id.bt_commit);
        waitFinished(hours);
        assertEquals("保存成功", lastToast());
        // Monday off and Sunday on leave Tuesday to Friday as 2 to 5 and Sunday as 0, stored in
        // that order.
        assertEquals("[\"2\",\"3\",\"4\",\"5\",\"0\"]", shop().get("yy_weeks").toString());

        // Handing settings the result it waits for makes it reload the days summary checked next.
        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, null);
        waitUntil(() -> text(settings, R.id.tv_time_set).equals("周二,周三,周四,周五,周日"));
        BusinessHoursActivity again = loaded(BusinessHoursActivity.class, open);
        // The reopened screen lists the saved periods in the order they were entered, not sorted
        // by start time.
        assertEquals("09:00-22:00,06:00-08:00", rows(again));
    }

    @Test
    public void hoursRowsKeepTheirOwnBoundsStopAtThreeAndNeedTimes() {
        loggedIn();
        BusinessHoursActivity hours = loaded(BusinessHoursActivity.class, null);
        clickRow(hours, 0, R.id.tv_start_time);
        // Moving the start to 08:00 must not drop the row's end bound, which comes from the loaded
        // 09:00-21:00 period.
        pick("08:00");
        clickRow(hours, 0, R.id.tv_start_time);
        assertFalse(pick("07:00").contains("21:00")); // still bounded by the loaded end
        click(hours, R.id.add_time);
        clickRow(hours, 1, R.id.tv_start_time);
        pick("20:00");
        // Deleting the added row must also drop the bound it set; the next row added in its place
        // checks this.
        clickRow(hours, 1, R.id.iv_delete);
        click(hours, R.id.add_time);
        clickRow(hours, 1, R.id.tv_end_time);
        assertEquals("00:00", pick("08:00").get(0)); // not bounded by the deleted row's start
        // The third add fills the last slot, and the fourth is refused with the limit toast and
        // adds no row.
        click(hours, R.id.add_time);
        click(hours, R.id.add_time);
        assertEquals("每个时间段只能设置3条", lastToast());
        assertEquals(3, ((LinearLayout) hours.findViewById(R.id.ll_all_period)).getChildCount());
        // Committing while rows lack times is refused, and the backend keeps the sample period
        // untouched.
        click(hours, R.id.bt_commit);
        waitUntil(() -> "时间段格式错误".equals(lastToast()));
        assertFalse(hours.isFinishing());
        assertEquals("[{\"stime\":\"09:00\",\"ltime\":\"21:00\"}]", shop().get("yy_peitime").toString());
    }

    @Test
    public void deliveryPeriodsSwitchToBusinessHoursAndBackToCustom() {
        loggedIn();
        DeliveryTimeActivity delivery = loaded(DeliveryTimeActivity.class, null);
        ToggleButton custom = (ToggleButton) delivery.findViewById(R.id.tb_custom_time);
        // The sample shop uses custom delivery periods, so the toggle starts checked with one row.
        assertTrue(custom.isChecked());
        assertEquals("11:00-13:30", rows(delivery));
        // Unchecking the toggle switches delivery to the business hours, which is stored as
        // pstime_type 1.
        custom.performClick();
        click(delivery, R.id.bt_commit);
        waitFinished(delivery);
        assertEquals("1", shop().get("pstime_type").getAsString());

        delivery = loaded(DeliveryTimeActivity.class, null);
        custom = (ToggleButton) delivery.findViewById(R.id.tb_custom_time);
        assertFalse(custom.isChecked());
        // With the toggle off, the period rows are hidden and the note shows the business-hours
        // string.
        assertFalse(delivery.findViewById(R.id.ll_all_period).isShown());
        assertEquals(delivery.getString(R.string.使用营业时间), text(delivery, R.id.tv_mark));
        custom.performClick();
        // The loaded row is removed first, so the saved list holds only the new 17:00-20:00
        // period.
        clickRow(delivery, 0, R.id.iv_delete);
        click(delivery, R.id.add_time);
        clickRow(delivery, 0, R.id.tv_start_time);
        pick("17:00");
        clickRow(delivery, 0, R.id.tv_end_time);
        pick("20:00");
        click(delivery, R.id.bt_commit);
        waitFinished(delivery);
        // Custom periods store pstime_type 0 together with the period list.
        assertEquals("0", shop().get("pstime_type").getAsString());
        assertEquals("[{\"stime\":\"17:00\",\"ltime\":\"20:00\"}]", shop().get("ps_time").toString());
    }

    @Test
    public void customDeliveryRowsKeepTheirOwnBoundsStopAtThreeAndNeedAPeriod() {
        loggedIn();
        DeliveryTimeActivity delivery = loaded(DeliveryTimeActivity.class, null);
        // These are the same bound checks as for business hours, here against the loaded
        // 11:00-13:30 delivery period.
        clickRow(delivery, 0, R.id.tv_start_time);
        pick("10:00");
        clickRow(delivery, 0, R.id.tv_start_time);
        assertFalse(pick("09:00").contains("13:30")); // still bounded by the loaded end
        click(delivery, R.id.add_time);
        clickRow(delivery, 1, R.id.tv_start_time);
        pick("20:00");
        clickRow(delivery, 1, R.id.iv_delete);
        click(delivery, R.id.add_time);
        clickRow(delivery, 1, R.id.tv_end_time);
        assertEquals("00:00", pick("08:00").get(0)); // not bounded by the deleted row's start
        click(delivery, R.id.add_time);
        click(delivery, R.id.add_time);
        assertEquals("可配送时间段只能设置3条", lastToast());
        // Each delete removes row 0 and the others move up, so three deletes at index 0 empty the
        // list.
        for (int i = 0; i < 3; i++) clickRow(delivery, 0, R.id.iv_delete);
        click(delivery, R.id.bt_commit);
        // An empty list is refused on commit, and the screen stays open.
        waitUntil(() -> "请添加可配送时间段".equals(lastToast()));
        assertFalse(delivery.isFinishing());
    }

    @Test
    public void changePreOrderDays() {
        loggedIn();
        BusinessHoursSettingActivity settings = start(BusinessHoursSettingActivity.class);
        // The picker is opened only after the loaded day count is shown.
        waitUntil(() -> !text(settings, R.id.tv_order_time).isEmpty());
        click(settings, R.id.ll_order_time);
        // Choosing 5天 takes effect with no further tap: both the settings text and the stored
        // yuyue_day follow.
        pick("5天");
        waitUntil(() -> text(settings, R.id.tv_order_time).equals("5天"));
        assertEquals("5", shop().get("yuyue_day").getAsString());
    }

    /**
     * The cast of the returned serializable extra to List<PeiTime> is unchecked.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void addEditAndDeleteSendTimeWindows() {
        loggedIn();
        // The list screen takes its windows as a serializable ArrayList<PeiTime> extra, here one
        // 09:00-21:00 window.
        ArrayList<PeiTime> times = new ArrayList<>();
        PeiTime t = new PeiTime();
        t.stime = "09:00";
        t.ltime = "21:00";
        times.add(t);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetSendTimeActivity.class);
        intent.putExtra("pei_times", times);
        SetSendTimeActivity list = start(SetSendTimeActivity.class, intent);

        // bt_keep on the list screen starts the editor in add mode. Its intent is kept so the
        // result can be handed back.
        click(list, R.id.bt_keep);
        Intent add = shadowOf(list).getNextStartedActivity();
        EditorSendTimeActivity editor = start(EditorSendTimeActivity.class, add);
        // Saving is checked field by field: an empty start is refused first, then an empty end.
        click(editor, R.id.bt_keep);
        assertEquals("开始时间不能为空", lastToast());
        click(editor, R.id.ll_start_time);
        pickTime(7, 0);
        click(editor, R.id.bt_keep);
        assertEquals("结束时间不能为空", lastToast());
        click(editor, R.id.ll_end_time);
        pickTime(8, 30);
        click(editor, R.id.bt_keep);
        waitFinished(editor);
        // Handing the editor's result back to the list is what makes it show the new window.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        ListView view = (ListView) list.findViewById(R.id.list_view);
        assertEquals(2, view.getAdapter().getCount());
        assertEquals("07:00", shop().getAsJsonArray("yy_peitime").get(0).getAsJsonObject().get("stime").getAsString());

        // Position 1 is the original 09:00-21:00 window, so the editor opens with its 21:00 end
        // filled in.
        view.performItemClick(null, 1, 1);
        Intent edit = shadowOf(list).getNextStartedActivity();
        editor = start(EditorSendTimeActivity.class, edit);
        assertEquals("21:00", text(editor, R.id.tv_end_time));
        click(editor, R.id.ll_end_time);
        pickTime(22, 0);
        click(editor, R.id.bt_keep);
        waitFinished(editor);
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The stored windows now hold the added 07:00-08:30 and the edited 09:00-22:00.
        assertEquals("[{\"stime\":\"07:00\",\"ltime\":\"08:30\"},{\"stime\":\"09:00\",\"ltime\":\"22:00\"}]",
                shop().get("yy_peitime").toString());

        // right_tv switches the list before a row's tv_delete is tapped.
        click(list, R.id.right_tv);
        view.getAdapter().getView(0, null, view).findViewById(R.id.tv_delete).performClick();
        // Deletion goes through the backend, so the test waits until the adapter drops to one
        // window.
        waitUntil(() -> view.getAdapter().getCount() == 1);
        assertEquals("删除成功", lastToast());
        assertEquals("[{\"stime\":\"09:00\",\"ltime\":\"22:00\"}]", shop().get("yy_peitime").toString());
        // Leaving through title_back returns the remaining windows under pei_times to the opener.
        click(list, R.id.title_back);
        List<PeiTime> back = (List<PeiTime>) shadowOf(list).getResultIntent().getSerializableExtra("pei_times");
        assertEquals("22:00", back.get(0).ltime);
    }
}
