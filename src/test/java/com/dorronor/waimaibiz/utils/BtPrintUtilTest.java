package com.dorronor.waimaibiz.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.dorronor.waimaibiz.model.MutipleColumn;
import com.zj.btsdk.BluetoothService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.nio.charset.Charset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** BtPrintUtil's 32-column receipt lines, as the printer stand-in receives them. */
@RunWith(RobolectricTestRunner.class)
public class BtPrintUtilTest {

    private static final Charset GBK = Charset.forName("GBK");

    /** Plain text, bold (ESC E 1) and double size (GS ! 0x11) lines, each followed by the reset commands. */
    private static String line(String text, boolean bold, boolean big) {
        return "\u001bE" + (bold ? "\u0001" : "\u0000") + "\u001d!" + (big ? "\u0011" : "\u0000") + text + "\n\u001bE\u0000\u001d!\u0000";
    }

    @Test
    public void columnsAndAlignedLinesFillThirtyTwoColumnsAndPrintInOneWrite() {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothService service = new BluetoothService(app, null);
        service.connect(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"));
        BluetoothService.clearPrinted();

        BtPrintUtil util = new BtPrintUtil(service);
        util.addThreeColumnsData(new MutipleColumn(new MutipleColumn.ColumnData(2, "宫保鸡丁"),
                new MutipleColumn.ColumnData(1, "x1"), new MutipleColumn.ColumnData(1, "￥18.00")), true);
        util.addThreeColumnsData(new MutipleColumn(new MutipleColumn.ColumnData(2, "招牌酸菜鱼加辣加麻"),
                new MutipleColumn.ColumnData(1, "x12"), new MutipleColumn.ColumnData(1, "9.5")), false);
        util.addAlignBorderText("配送费", "3", false);
        util.addAlignBorderText("人民路8号3楼靠近地铁站出口", "张三 13911110001", false);
        util.addDividerLineText("在线支付", false, true);
        util.addDividerLineText("在线支付", true, false);
        util.addSeparate(1);
        assertEquals(0, BluetoothService.printed().length);
        util.print();

        String expected = "\u001b@"
                + line("宫保鸡丁           x1    ￥18.00", true, false)
                + line("招牌酸菜鱼加辣加麻", false, false)
                + line("                  x12        9.5", false, false)
                + line("配送费                         3", false, false)
                + line("人民路8号3楼靠近地铁站出口", false, false)
                + line("                张三 13911110001", false, false)
                + line("------------在线支付------------", true, false)
                + line("----在线支付----", false, true)
                + "\n";
        assertEquals(expected, new String(BluetoothService.printed(), GBK));
        // Every line but the two-line ones is exactly 32 columns (a Chinese character is two).
        assertEquals(32, "宫保鸡丁           x1    ￥18.00".getBytes(GBK).length);

        // The buffer was emptied: the next print sends only the printer reset; without a service nothing is sent.
        BluetoothService.clearPrinted();
        util.print();
        assertArrayEquals(new byte[]{0x1B, 0x40}, BluetoothService.printed());
        BtPrintUtil unconnected = new BtPrintUtil(null);
        unconnected.addLineText("x");
        unconnected.print();
        assertArrayEquals(new byte[]{0x1B, 0x40}, BluetoothService.printed());
    }
}
