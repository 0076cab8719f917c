/*
 * Lays out one order as a Bluetooth receipt and sends it to the printer in one pass. The receipt
 * runs from a header with the app name and day number, through shop, payment mode, order id and
 * times, remark, product lines, fees and discounts and the total, to the address and contact. Each
 * block is added to the BtPrintUtil in print order with addSeparate calls between them, and
 * print() is called last. Product rows come from buildMutipleColumnGoodsData, and amounts are
 * formatted by the shared NumberFormatUtils instance.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.ProductInfo;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.MutipleColumn;

import java.util.List;

public class MyPrintUtils {

    /**
     * 按订单数据排版并通过蓝牙打印机打印小票
     *
     * @param btPrintUtil 蓝牙打印工具
     * @param data        订单数据
     */
    public static void print(Context context, BtPrintUtil btPrintUtil, Data data) {
        btPrintUtil.addSeparate(2);
        String title = context.getString(R.string.app_name);
        String dayNum = data.day_num;
        // When day_num is empty, the header is the app name followed by a single trailing space.
        btPrintUtil.addBoldContent(String.format("%s %s", title, TextUtils.isEmpty(dayNum) ?  "" : dayNum), true);
        btPrintUtil.addSeparate(1);
        btPrintUtil.addLineText(data.shop_title);
        btPrintUtil.addSeparate(1);
        // Any pei_time other than exactly "0", null included, marks the order with the bold 预订单
        // tag.
        if(!"0".equals(data.pei_time)) {
            btPrintUtil.addBoldContent(String.format("【%s】", context.getString(R.string.预订单)),true);
            btPrintUtil.addSeparate(1);
        }
        // Only an online_pay of exactly "0" picks the 货到付款 label; every other value, null
        // included, prints 在线支付.
        btPrintUtil.addDividerLineText(context.getString("0".equals(data.online_pay)?R.string.货到付款:R.string.在线支付),false, true);
        btPrintUtil.addSeparate(1);
        btPrintUtil.addLineText(context.getString(R.string.订单编号f,data.order_id));
        btPrintUtil.addSeparate(1);
        btPrintUtil.addLineText(context.getString(R.string.下单时间f,Utils.convertDate(data.dateline,"MM-dd HH:mm")));
        btPrintUtil.addSeparate(1);
        btPrintUtil.addLineText(context.getString(R.string.送达时间f,data.pei_time_label));
        btPrintUtil.addSeparate(1);
        btPrintUtil.addBoldContent(context.getString(R.string.订单备注f,data.intro),true);
        btPrintUtil.addSeparate(1);

        List<BasketInfo> products = data.products;
        // Basket titles are printed only when there is exactly one basket. With two or more, their
        // products run on as one list, and with none the section is empty.
        boolean severalBaskets = products.size() > 1;
        //打印商品详情
        for (int i = 0; i < products.size(); i++) {
            BasketInfo basketInfo = products.get(i);
            if (!severalBaskets) {
                btPrintUtil.addDividerLineText(basketInfo.getBasket_title(), false, false);
                btPrintUtil.addSeparate(1);
            }
            List<ProductInfo> productInfos = basketInfo.getProduct();
            for (ProductInfo productInfo :
                    productInfos) {
                btPrintUtil.addThreeColumnsData(buildMutipleColumnGoodsData(productInfo),true);
                btPrintUtil.addSeparate(1);
            }
        }
        btPrintUtil.addDividerLineText(context.getString(R.string.其他费用), false, false);
        btPrintUtil.addSeparate(2);
        btPrintUtil.addAlignBorderText(context.getString(R.string.餐盒), data.package_price, false);
        btPrintUtil.addSeparate(1);
        btPrintUtil.addAlignBorderText(context.getString(R.string.配送费), data.freight, false);
        btPrintUtil.addSeparate(1);
        String firstYouhui = data.first_youhui;
        // Each discount line appears only when its value parses above zero, and it prints the raw
        // string with a minus sign. A first_youhui of "3.5" therefore shows as "-3.5", without the
        // currency formatting the total gets.
        if (Utils.parseDouble(firstYouhui) > 0) {
            btPrintUtil.addAlignBorderText(context.getString(R.string.首单优惠), String.format("-%s", firstYouhui), false);
            btPrintUtil.addSeparate(1);
        }

        String orderYouhui = data.order_youhui;
        if (Utils.parseDouble(orderYouhui) > 0) {
            btPrintUtil.addAlignBorderText(context.getString(R.string.满减优惠), String.format("-%s", orderYouhui), false);
            btPrintUtil.addSeparate(1);
        }

        String hongbao = data.hongbao;
        if (Utils.parseDouble(hongbao) > 0) {
            btPrintUtil.addAlignBorderText(context.getString(R.string.红包抵扣), String.format("-%s", hongbao), false);
            btPrintUtil.addSeparate(1);
        }

        String coupon = data.coupon;
        if (Utils.parseDouble(coupon) > 0) {
            btPrintUtil.addAlignBorderText(context.getString(R.string.优惠券), String.format("-%s", coupon), false);
            btPrintUtil.addSeparate(1);
        }

        btPrintUtil.addSeparate(1);
        btPrintUtil.addCustomSplitLine(16);
        // The total goes through NumberFormatUtils, which uses the ￥ sign and at most two
        // decimals.
        btPrintUtil.addAlignBorderText(context.getString(R.string.总计), NumberFormatUtils.getInstance().format(data.amount), true);
        btPrintUtil.addSeparate(1);
        // The house part is joined to addr with no separator, and it is left out when empty.
        btPrintUtil.addTitle(TextUtils.isEmpty(data.house) ?
                data.addr : data.addr + data.house, true);
        btPrintUtil.addSeparate(1);
        btPrintUtil.addBoldContent(data.contact, true);
        btPrintUtil.addBoldContent(data.mobile, true);
        btPrintUtil.addSeparate(3);
        btPrintUtil.print();
    }


    /**
     * 根据商品信息，创建左两边一个中间的三列对象
     *
     * @param productInfo 商品信息
     */
    private static MutipleColumn buildMutipleColumnGoodsData(ProductInfo productInfo) {
        MutipleColumn.ColumnData nameColumn = new MutipleColumn.ColumnData(2, productInfo.product_name);
        // The quantity is parsed once and used both in the x-column and in the line total.
        int num = Utils.parseInt(productInfo.product_number);
        MutipleColumn.ColumnData numberColumn = new MutipleColumn.ColumnData(1, String.format("x%d", num));
        // The price column holds the line total, unit price times quantity. A product_price of
        // "12.5" with product_number "2" gives 25.0 before formatting, shown next to "x2".
        String price = NumberFormatUtils.getInstance().format(Utils.parseDouble(productInfo.product_price) * num);
        MutipleColumn.ColumnData priceColumn = new MutipleColumn.ColumnData(1, price);
        return new MutipleColumn(nameColumn,
                numberColumn, priceColumn);
    }

}
