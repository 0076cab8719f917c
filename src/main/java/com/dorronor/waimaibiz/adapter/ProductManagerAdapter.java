/*
 * Fills a product row from an Item: photo, title, the comma-joined titles of checked categories,
 * formatted price, stock, sales, creation time and an on-sale label. Each action view reports a
 * fixed status string with the row position through OnChangeListener. tvOne reports "add_spec",
 * tvThree "repair" and tvFour "add_attr". tvTwo reports "off_shelf" or "on_shelf", depending on
 * the item's is_onsale value. The adapter keeps no selection state; setCheckboxStatus only toggles
 * checkbox visibility.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.ClassifyModel;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.Utils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductManagerAdapter extends BaseAdp {

    OnChangeListener changeListener;
    private boolean checkboxShown = false;

    public ProductManagerAdapter(Context context) {
        super(context);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: the holder is created and stored as the tag only for a freshly
        // inflated view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_product_manager, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (checkboxShown) {
            holder.checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }
        // The cast requires every element of getDatas to be an Item.
        Item item = (Item) getDatas().get(position);
        // Concatenating with an empty string turns photo into text, so a null photo reaches setImg
        // as the text "null".
        Utils.setImg(context, holder.ivGroupPhoto, "" + item.photo);
        holder.tvProductName.setText(item.title);
        String cateName = getCatesName(item.cate_list);
        holder.tvProductType.setText(cateName);
        holder.tvActualPrice.setText(NumberFormatUtils.getInstance().format(item.price));
        holder.tvStock.setText(item.sale_sku);
        String dateline = Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm");
        holder.tvCreateTime.setText(dateline);
        // An is_onsale of "1" shows the on-shelf label and makes tvTwo report "off_shelf"; "0"
        // does the reverse with "on_shelf". Any other value leaves tvShelveBtn, tvTwo's text and
        // tvTwo's listener as the recycled row last had them.
        if (item.is_onsale.equals("1")) {
            holder.tvShelveBtn.setText(R.string.已上架);
            holder.tvTwo.setText(R.string.下架);
            holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeListener.change("off_shelf", position);
                }
            });

        } else if (item.is_onsale.equals("0")) {
            holder.tvShelveBtn.setText(R.string.未上架);
            holder.tvTwo.setText(R.string.上架);
            holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeListener.change("on_shelf", position);
                }
            });
        }
        holder.tvSalesNum.setText(item.sales);
        // These listeners are replaced on every getView call, so each captures the current
        // position.
        holder.tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeListener.change("repair", position);
            }
        });
        holder.tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeListener.change("add_spec", position);
            }
        });
        holder.tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeListener.change("add_attr", position);
            }
        });

        return convertView;
    }

    /**
     * Joins the titles of checked categories with commas. Example: with A and C checked out of A,
     * B, C, the loop builds "A,C," and the trim gives "A,C". A null or empty list, or one with
     * nothing checked, gives an empty string.
     */
    private String getCatesName(List<ClassifyModel> cateList) {
        String cateName = "";
        if (cateList == null || cateList.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < cateList.size(); i++) {
            ClassifyModel classifyModel = cateList.get(i);
            if (classifyModel.isChecked()) {
                sb.append(classifyModel.getTitle()).append(",");
            }
        }
        if (sb.length() > 0) {
            // Drops the trailing comma the loop leaves after the last title.
            cateName = sb.substring(0, sb.length() - 1);
        }
        return cateName;

    }

    public void request(String status, String sid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the flag only; rows change on their next getView call, for example after the caller
     * refreshes the list.
     */
    public void setCheckboxStatus(boolean checkboxShown) {
        this.checkboxShown = checkboxShown;
    }

    /**
     * position is the row index in getDatas; status is one of the fixed action strings set in
     * getView.
     */
    public interface OnChangeListener {
        void change(String status, int position);
    }

    /**
     * Holds the thirteen bound views so that recycled rows skip the id lookups.
     */
    static class ViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.iv_group_photo)
        ImageView ivGroupPhoto;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_type)
        TextView tvProductType;
        @BindView(R.id.tv_actual_price)
        TextView tvActualPrice;
        @BindView(R.id.tv_stock)
        TextView tvStock;
        @BindView(R.id.tv_sales_num)
        TextView tvSalesNum;
        @BindView(R.id.tv_shelve_btn)
        TextView tvShelveBtn;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_one)
        TextView tvOne;
        @BindView(R.id.tv_two)
        TextView tvTwo;
        @BindView(R.id.tv_three)
        TextView tvThree;
        @BindView(R.id.tv_four)
        TextView tvFour;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
