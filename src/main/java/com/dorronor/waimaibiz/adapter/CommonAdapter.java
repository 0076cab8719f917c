package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.mode.ProductList;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.Utils;

import java.util.List;

/**
 * Product rows of an order: name, quantity and line total (unit price times quantity).
 */
public class CommonAdapter extends BaseAdp<ProductList> {
    /**
     * @param mode what the rows belong to; "ziti" (a pickup order) is the only mode so far and
     *             needs no special layout.
     */
    public CommonAdapter(Context context, String mode) {
        // mode is not kept; every mode uses the same row layout.
        super(context);
    }

    public void setResult(List<ProductList> result) {
        setDatas(result);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.adapter_product, parent, false);
        }
        ProductList product = datas.get(position);
        ((TextView) view.findViewById(R.id.tv_selected_classify)).setText(product.product_name);
        ((TextView) view.findViewById(R.id.tv_product_num)).setText("x" + product.product_number);
        // Price and count are parsed from strings; for example price "12.5" and number "3" give
        // 37.5, which NumberFormatUtils then formats.
        double total = Utils.parseDouble(product.product_price) * Utils.parseInt(product.product_number);
        ((TextView) view.findViewById(R.id.tv_product_price)).setText(NumberFormatUtils.getInstance().format(total));
        return view;
    }
}
