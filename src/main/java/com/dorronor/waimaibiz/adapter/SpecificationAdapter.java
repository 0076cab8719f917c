/*
 * Shows the specs of one product with photo, name, price and stock, and two actions on each row.
 * Edit starts AddSpecificationActivity directly with type "repair" and the Item, while delete only
 * passes "delete" and the row index to the listener, which does the actual removal.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.AddSpecificationActivity;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.Utils;

/**
 * Spec rows of one product. Edit opens AddSpecificationActivity in edit mode; delete is reported
 * as "delete" through OnChangeListener.
 */
public class SpecificationAdapter extends BaseAdp<Item> {
    /**
     * Optional; with none set, delete taps do nothing.
     */
    private OnChangeListener changeListener;

    public SpecificationAdapter(Context context) {
        super(context);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_specification, parent, false);
        }
        final Item item = datas.get(position);
        // Concatenation turns a null spec_photo into the text "null" before Utils.setImg sees it.
        Utils.setImg(context, (ImageView) convertView.findViewById(R.id.iv_photo), "" + item.spec_photo);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.spec_name);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(NumberFormatUtils.getInstance().format(item.price));
        // sale_type "1" is a custom stock count; anything else is unlimited.
        ((TextView) convertView.findViewById(R.id.tv_stock)).setText("1".equals(item.sale_type) ? item.sale_sku : "不限");
        // Listeners are set again on every bind, so a recycled row always acts on its current item
        // and position.
        convertView.findViewById(R.id.tv_edit).setOnClickListener(v -> {
            Intent intent = new Intent(context, AddSpecificationActivity.class);
            intent.putExtra("type", "repair");
            // The Item goes in as an extra, so it has to be Serializable or Parcelable for
            // putExtra to accept it.
            intent.putExtra("item", item);
            context.startActivity(intent);
        });
        convertView.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            if (changeListener != null) {
                changeListener.change("delete", position);
            }
        });
        return convertView;
    }

    public interface OnChangeListener {
        void change(String action, int position);
    }
}
