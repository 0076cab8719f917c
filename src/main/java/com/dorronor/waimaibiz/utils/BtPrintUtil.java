package com.dorronor.waimaibiz.utils;

import com.dorronor.waimaibiz.model.MutipleColumn;
import com.zj.btsdk.BluetoothService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * Lays out a receipt for a 58 mm Bluetooth printer into a buffer: GBK text and ESC/POS commands,
 * 32 columns to a line, a Chinese character taking two. Every add call writes whole lines;
 * addSeparate feeds blank ones. print() sends the buffer in one go and empties it; without a
 * service (no printer when the screen started) nothing is sent.
 */
public class BtPrintUtil {
    private static final int LINE_WIDTH = 32;
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * ESC @ resets the printer, so styles left by an earlier job don't carry into this one.
     */
    private static final byte[] INIT = {0x1B, 0x40};
    private final BluetoothService service;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public BtPrintUtil(BluetoothService service) {
        this.service = service;
    }

    public void addSeparate(int lines) {
        for (int i = 0; i < lines; i++) {
            text("\n");
        }
    }

    public void addLineText(String text) {
        line(text, false, false);
    }

    public void addBoldContent(String text, boolean big) {
        line(text, true, big);
    }

    /**
     * Double-size text, e.g. the delivery address.
     */
    public void addTitle(String text, boolean bold) {
        line(text, bold, true);
    }

    /**
     * The text centred in a line of dashes: "------在线支付------".
     */
    public void addDividerLineText(String text, boolean big, boolean bold) {
        String value = nonNull(text);
        // Double size halves the line to 16 columns, since each character is twice as wide.
        int lineWidth = big ? LINE_WIDTH / 2 : LINE_WIDTH;
        // For example, "在线支付" is 8 columns: 12 dashes go on each side at 32 columns and 4 at 16.
        // An odd remainder goes to the right.
        int left = Math.max(0, (lineWidth - width(value)) / 2);
        int right = Math.max(0, lineWidth - width(value) - left);
        line(repeat("-", left) + value + repeat("-", right), bold, big);
    }

    /**
     * Left text at the left border and right text at the right one, or on two lines when both
     * don't fit.
     */
    public void addAlignBorderText(String left, String right, boolean bold) {
        String l = nonNull(left);
        String r = nonNull(right);
        // A gap below 1 means the texts would touch or overflow, and at least one space must
        // separate them.
        int gap = LINE_WIDTH - width(l) - width(r);
        if (gap < 1) {
            line(l, bold, false);
            // The right text is padded to end at the right border; if it is wider than the line,
            // it is written as is.
            line(repeat(" ", Math.max(0, LINE_WIDTH - width(r))) + r, bold, false);
        } else {
            line(l + repeat(" ", gap) + r, bold, false);
        }
    }

    /**
     * Three columns sharing the line by weight: left aligned left, middle centred, right aligned
     * right. A left text wider than its column gets a line of its own above the row.
     */
    public void addThreeColumnsData(MutipleColumn columns, boolean bold) {
        int total = columns.leftColumn.weight + columns.middleColumn.weight + columns.rightColumn.weight;
        // Integer division leaves the rounding loss to the right column: weights 1:1:1 give 10, 10
        // and 12. The weights must sum above zero, or this division throws.
        int leftWidth = LINE_WIDTH * columns.leftColumn.weight / total;
        int middleWidth = LINE_WIDTH * columns.middleColumn.weight / total;
        int rightWidth = LINE_WIDTH - leftWidth - middleWidth;
        String left = nonNull(columns.leftColumn.text);
        if (width(left) > leftWidth) {
            line(left, bold, false);
            left = "";
        }
        String middle = nonNull(columns.middleColumn.text);
        String right = nonNull(columns.rightColumn.text);
        int middleLeft = Math.max(0, (middleWidth - width(middle)) / 2);
        int middleRight = Math.max(0, middleWidth - width(middle) - middleLeft);
        // A middle or right text wider than its column is not cut, and the line then runs past 32
        // columns.
        line(left + repeat(" ", leftWidth - width(left))
                + repeat(" ", middleLeft) + middle + repeat(" ", middleRight)
                + repeat(" ", Math.max(0, rightWidth - width(right))) + right, bold, false);
    }

    /**
     * A split line of count "- " pairs; 16 fill the line.
     */
    public void addCustomSplitLine(int count) {
        // A count of 16 gives 32 columns; a larger count runs past one line.
        line(repeat("- ", count), false, false);
    }

    public void print() {
        byte[] bytes = buffer.toByteArray();
        // The buffer is emptied before the send, so without a service the receipt is dropped
        // rather than printed with the next one.
        buffer.reset();
        if (service != null) {
            byte[] out = new byte[INIT.length + bytes.length];
            System.arraycopy(INIT, 0, out, 0, INIT.length);
            System.arraycopy(bytes, 0, out, INIT.length, bytes.length);
            service.write(out);
        }
    }

    private void line(String text, boolean bold, boolean big) {
        // ESC E n turns bold on or off, and GS ! 0x11 doubles both width and height.
        command(0x1B, 0x45, bold ? 1 : 0);
        command(0x1D, 0x21, big ? 0x11 : 0);
        text(nonNull(text) + "\n");
        // Both styles are reset after each line, so no line inherits the previous one's style.
        command(0x1B, 0x45, 0);
        command(0x1D, 0x21, 0);
    }

    private void command(int a, int b, int n) {
        buffer.write(a);
        buffer.write(b);
        buffer.write(n);
    }

    private void text(String text) {
        byte[] bytes = text.getBytes(GBK);
        buffer.write(bytes, 0, bytes.length);
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * Printed columns: one per GBK byte, so two for a Chinese character.
     */
    private static int width(String text) {
        // This counts GBK bytes and expects a non-null text; callers pass it through nonNull
        // first.
        return text.getBytes(GBK).length;
    }

    private static String repeat(String unit, int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(unit);
        }
        return builder.toString();
    }
}
