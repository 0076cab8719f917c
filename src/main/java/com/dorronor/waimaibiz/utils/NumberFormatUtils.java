package com.dorronor.waimaibiz.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Shared currency formatter used for receipt totals and item prices.
 */
public class NumberFormatUtils {
    static NumberFormatUtils instance;
    private String symbol = "￥";
    private NumberFormat numberFormat;

    public NumberFormatUtils() {
        // The currency style follows the device's default locale, with the symbol field as its sign
        // (a Chinese locale's "¥" is not in GBK and prints as "?" on the receipt printer).
        numberFormat = NumberFormat.getCurrencyInstance();
        DecimalFormatSymbols symbols = ((DecimalFormat) numberFormat).getDecimalFormatSymbols();
        symbols.setCurrencySymbol(symbol);
        ((DecimalFormat) numberFormat).setDecimalFormatSymbols(symbols);
        numberFormat.setMaximumFractionDigits(2);
    }

    public static NumberFormatUtils getInstance() {
        if (instance == null) {
            // Two checks let only the first caller create the instance while later callers skip
            // the lock.
            synchronized (NumberFormat.class) {
                if (instance == null) {
                    instance = new NumberFormatUtils();
                }
            }
        }

        return instance;
    }

    public String format(double input) {
        return numberFormat.format(input);
    }

    /**
     * Null or empty input formats as zero; any other text must parse as a number or
     * Double.parseDouble throws.
     */
    public String format(String input) {
        if (!TextUtils.isEmpty(input))
            return format(Double.parseDouble(input));

        return format(Double.parseDouble("0"));
    }

    public String getSymbol() {
        return symbol;
    }

}
