package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorronor.waimaibiz.AppTestBase;
import com.dorronor.waimaibiz.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bluetooth and cloud printers, order receipts and auto print, against the printer and backend stand-ins. */
public class PrintTest extends AppTestBase {

    private static final String PRINTER = "00:11:22:33:44:55";
    private MainActivity main;

    /** Logged in on the main screen, Bluetooth on, two paired printers. */
    @Before
    public void mainWithPairedPrinters() {
        ownOrdersOnly();
        loggedIn();
        main = start(MainActivity.class);
        BluetoothAdapter adapter = main.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(PRINTER), other = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        shadowOf(printer).setName("58mm打印机");
        shadowOf(other).setName("标签机");
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(other, printer)));
        BluetoothService.clearPrinted();
    }

    /** The printer screen as a print with nothing set up opens it, the Bluetooth request accepted. */
    private PrintNewSetActivity printerScreen() {
        PrintNewSetActivity screen = start(PrintNewSetActivity.class);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        return screen;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position) {
        View row = row(list, position);
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + (((CompoundButton) row.findViewById(R.id.tb_open)).isChecked() ? " on" : " off");
    }

    private void connectPrinter() {
        PrintNewSetActivity screen = printerScreen();
        RecyclerView blu = (RecyclerView) screen.findViewById(R.id.lv_blu);
        row(blu, 1).performClick();
        waitUntil(() -> rowText(blu, 1).equals("58mm打印机 on"));
        screen.finish();
    }

    private static String printed() {
        return BluetoothService.printedText("GBK");
    }

    private static int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    @Test
    public void pairedPrintersListedAndTheConnectedOneMarked() {
        PrintNewSetActivity screen = printerScreen();
        RecyclerView blu = (RecyclerView) screen.findViewById(R.id.lv_blu);
        assertEquals(2, blu.getAdapter().getItemCount());
        assertEquals("标签机 off|58mm打印机 off", rowText(blu, 0) + "|" + rowText(blu, 1));
        row(blu, 1).performClick();
        waitUntil(() -> rowText(blu, 1).equals("58mm打印机 on"));
        assertEquals("标签机 off", rowText(blu, 0));
        assertEquals(BluetoothService.STATE_CONNECTED, main.getService().getState());
        assertEquals(PRINTER, Hawk.get("connect"));
        assertTrue(Hawk.get("blu", false));

        row(blu, 1).performClick();
        waitUntil(() -> rowText(blu, 1).equals("58mm打印机 off"));
        row(blu, 1).performClick();
        waitUntil(() -> rowText(blu, 1).equals("58mm打印机 on"));
    }

    @Test
    public void receiptFromTheDetailAndFromTheToDoList() {
        connectPrinter();
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent(main, OrderDetailActivity.class)
                .putExtra("order_id", "1").putExtra("type", 1));
        waitUntil(() -> text(detail, R.id.tv_order_num).equals("1"));
        click(detail, R.id.right_tv);
        // The text without its ESC/POS commands, runs of spaces made one.
        String receipt = printed().replaceAll("\u001b@|[\u001b\u001d].[\u0000\u0001\u0011]", "").replaceAll(" +", " ");
        for (String line : new String[]{"外卖商家 1", "小馆", "订单编号：1", "送达时间：立即送达", "订单备注：不要辣",
                "宫保鸡丁 x1 ￥18.00", "米饭 x2 ￥5.50", "餐盒 1", "配送费 3", "满减优惠 -2", "总计 ￥25.50",
                "人民路8号3楼", "张三", "13911110001"}) {
            assertTrue(line + " in\n" + receipt, receipt.contains(line + "\n"));
        }
        assertTrue(receipt.matches("(?s).*下单时间：\\d\\d-\\d\\d \\d\\d:\\d\\d\n.*"));

        BluetoothService.clearPrinted();
        click(main, R.id.tv_tab_list);
        ViewPager pager = (ViewPager) main.findViewById(R.id.ll_order_list).findViewById(R.id.view_page);
        ListView toDo = shows(((FragmentPagerAdapter) pager.getAdapter()).getItem(0), "3", "4", "5");
        toDo.getOnItemLongClickListener().onItemLongClick(toDo, null, 1, 1);
        waitUntil(() -> printed().contains("订单编号：4"));
        assertEquals(1, count(printed(), "订单编号"));
    }

    private static JsonObject printer(String platId) {
        for (Object p : server.db().getAsJsonArray("printers")) {
            if (((JsonObject) p).get("plat_id").getAsString().equals(platId)) {
                return (JsonObject) p;
            }
        }
        throw new AssertionError("no printer " + platId);
    }

    /** The print jobs the server got, as sorted "plat_id:order_id:num". */
    private static String jobs() {
        List<String> jobs = new ArrayList<>();
        for (Object o : server.db().has("print_jobs") ? server.db().getAsJsonArray("print_jobs") : new JsonArray()) {
            JsonObject j = (JsonObject) o;
            jobs.add(j.get("plat_id").getAsString() + ":" + j.get("order_id").getAsString() + ":" + j.get("num").getAsString());
        }
        Collections.sort(jobs);
        return String.join(" ", jobs);
    }

    @Test
    public void cloudPrintersSwitchedAndOneJobPerSwitchedOnPrinterWithItsCopies() {
        PrintSetActivity settings = start(PrintSetActivity.class);
        ((CompoundButton) settings.findViewById(R.id.tb_cloud_print)).setChecked(true);
        PrintNewSetActivity screen = printerScreen();
        RecyclerView cloud = (RecyclerView) screen.findViewById(R.id.lv_cloud);
        waitUntil(() -> cloud.getAdapter().getItemCount() == 2);
        assertEquals("前台云打印机 on|后厨云打印机 off", rowText(cloud, 0) + "|" + rowText(cloud, 1));
        row(cloud, 1).performClick();
        waitUntil(() -> rowText(cloud, 1).equals("后厨云打印机 on"));
        assertEquals("1", printer("2").get("status").getAsString());
        row(cloud, 1).findViewById(R.id.tv_add).performClick();
        row(cloud, 1).findViewById(R.id.tv_add).performClick();
        row(cloud, 0).findViewById(R.id.tv_reduce).performClick();
        assertEquals("1 3", ((TextView) row(cloud, 0).findViewById(R.id.tv_print_num)).getText() + " "
                + ((TextView) row(cloud, 1).findViewById(R.id.tv_print_num)).getText());

        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent(main, OrderDetailActivity.class)
                .putExtra("order_id", "1").putExtra("type", 1));
        waitUntil(() -> text(detail, R.id.tv_order_num).equals("1"));
        click(detail, R.id.right_tv);
        waitUntil(() -> jobs().equals("1:1:1 2:1:3"));
        waitUntil(() -> String.valueOf(lastToast()).matches("前台云打印机已打印1份|后厨云打印机已打印3份"));

        row(cloud, 0).performClick();
        waitUntil(() -> rowText(cloud, 0).equals("前台云打印机 off"));
        assertEquals("0", printer("1").get("status").getAsString());
        click(detail, R.id.right_tv);
        waitUntil(() -> jobs().equals("1:1:1 2:1:3 2:1:3"));

        // A switch the server refuses (the printer is gone) stays as it was.
        server.db().getAsJsonArray("printers").remove(printer("2"));
        row(cloud, 1).performClick();
        waitUntil(() -> cloud.getAdapter().getItemCount() == 2 && rowText(cloud, 1).equals("后厨云打印机 on"));
        assertTrue(Hawk.get("cloud", false));
    }

    @Test
    public void acceptedOrderPrintsItselfWithTheSetCopies() {
        connectPrinter();
        PrintSetActivity settings = start(PrintSetActivity.class);
        click(settings, R.id.right_tv);
        BluPrintSetActivity blu = start(BluPrintSetActivity.class, nextStarted(settings));
        click(blu, R.id.tv_reduce);
        assertEquals("1", text(blu, R.id.tv_print_num));
        click(blu, R.id.tv_add);
        ((CompoundButton) blu.findViewById(R.id.tb_auto)).setChecked(true);
        assertEquals(2, (int) Hawk.get("print_num", 1));

        // Started again, the app links to the saved printer itself.
        main.getService().stop();
        MainActivity again = start(MainActivity.class);
        ListView list = shows(orderPages(again).get(0), "2", "1");
        tap(list, 1, R.id.tv_receive);
        waitUntil(() -> count(printed(), "订单编号：1\n") == 2);
        assertEquals("1", order("1").get("order_status").getAsString());
    }

    @Test
    public void theSavedPrinterTappedInTheSettingsStaysLinked() {
        connectPrinter();
        PrintSetActivity settings = start(PrintSetActivity.class);
        ((ListView) settings.findViewById(R.id.device_lv)).performItemClick(null, 1, 1);
        idle();
        assertEquals(BluetoothService.STATE_CONNECTED, main.getService().getState());
    }
}
