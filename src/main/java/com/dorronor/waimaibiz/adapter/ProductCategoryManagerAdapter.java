/*
 * Lists category models in two modes that setCheckboxStatus switches between. In select mode each
 * row shows a checkbox, and a tap toggles the model's selected flag. Outside select mode a row tap
 * reports "sub", and in both modes the edit icon reports "repair", through OnChangeListener.
 * selectCount tracks how many models are selected, so isSelecedAll can compare it with the list
 * size without a scan. OnSelectAllChangedListener fires only when a tap moves the list into or out
 * of the all-selected state. getSelectedItem and deleteSelectedItem let the caller remove the
 * checked rows, and leaving select mode clears every flag.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.biz.httputils.mode.ClassifyModel;
import com.dorronor.waimaibiz.R;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryManagerAdapter extends BaseAdp<ClassifyModel> {

    /**
     * Receives row taps outside select mode and taps on the edit icon; while it is null, those
     * taps do nothing.
     */
    OnChangeListener changeListener;
    /**
     * Kept in step with the selected flags through the item click handler, allSelecteOrNot,
     * setCheckboxStatus and deleteSelectedItem; setDatas leaves it unchanged.
     */
    private int selectCount = 0;
    /**
     * When false, rows hide the checkbox and allSelecteOrNot returns without changing anything.
     */
    private boolean checkboxShown = false;
    private OnSelectAllChangedListener onSelectAllChanged;

    public ProductCategoryManagerAdapter(Context context) {
        super(context);
    }

    public void setOnSelectAllChangedListener(OnSelectAllChangedListener onSelectAllChanged){
        this.onSelectAllChanged = onSelectAllChanged;
    }


    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a view is inflated and its holder stored as the tag only when
        // convertView is null; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_product_category, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClassifyModel classifyModel = (ClassifyModel) getItem(position);
        if (checkboxShown) {
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.checkbox.setChecked(classifyModel.isSelected());
            // The listener is set again on every getView call, so a recycled row acts on the model
            // now at this position and not on the one it showed before.
            holder.itemView.setOnClickListener(view -> {
                boolean checked = holder.checkbox.isChecked();
                holder.checkbox.setChecked(!checked);
                classifyModel.setSelected(!checked);
                // Example: with 3 rows and 2 selected, tapping an unchecked row moves selectCount
                // from 2 to 3. oldSelectAll is false and selectAll is true, so onSelectAll(true)
                // fires; tapping the same row again fires onSelectAll(false).
                boolean oldSelectAll = datas.size() == selectCount;
                if (!checked){
                    selectCount++;
                    // The clamps keep selectCount between 0 and the list size.
                    if (selectCount > datas.size()){
                        selectCount = datas.size();
                    }
                }else {
                    selectCount--;
                    if (selectCount < 0){
                        selectCount = 0;
                    }
                }

                boolean selectAll = datas.size() == selectCount;
                // XOR makes the callback fire only when the all-selected state flips, not on every
                // tap.
                if (onSelectAllChanged != null && (oldSelectAll ^ selectAll)){
                    onSelectAllChanged.onSelectAll(selectAll);
                }

            });
        } else {
            holder.checkbox.setVisibility(View.GONE);
            // Outside select mode a row opens its sub-categories instead of toggling the item.
            holder.itemView.setOnClickListener(view -> {
                if (changeListener != null) changeListener.onModify("sub", position, classifyModel);
            });
        }
        holder.tvCategory.setText(classifyModel.getTitle());
        holder.tvDisplaySetting.setText(classifyModel.getDispalySettingStr());
        // Set in both modes, so the edit icon reports "repair" even while rows are selectable.
        holder.ivModify.setOnClickListener(view -> {
            if (changeListener == null) {
                return;
            }
            changeListener.onModify("repair", position, classifyModel);
        });

        return convertView;
    }

    /**
     * Sets every model's flag and selectCount together. On an empty list selectCount becomes 0
     * either way, which isSelecedAll then reports as all selected.
     */
    public void allSelecteOrNot(boolean selected) {
        if (!checkboxShown) {
            return;
        }
        for (ClassifyModel classifyModel : datas) {
            classifyModel.setSelected(selected);
        }
        if (selected) {
            selectCount = datas.size();
        } else {
            selectCount = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * Compares counts only, so it returns true for an empty list.
     */
    public boolean isSelecedAll() {
        return datas.size() == selectCount;
    }

    @NonNull
    public List<ClassifyModel> getSelectedItem(){
        List<ClassifyModel> classifyModels = new ArrayList<>();
        for(ClassifyModel classifyModel : datas){
            if (classifyModel.isSelected()){
                classifyModels.add(classifyModel);
            }
        }
        return classifyModels;
    }

    /**
     * Items are removed by equals(); each selected item removed lowers selectCount.
     */
    public void deleteSelectedItem(@NonNull List<ClassifyModel> classifyModels){
        // A null or empty argument returns without refreshing the list.
        if (classifyModels == null || classifyModels.size() == 0){
            return;
        }
        for (ClassifyModel classifyModel : classifyModels){
            // selectCount drops only when the removal succeeded and the model was selected, so
            // models not in the list leave the count unchanged.
            if (datas.remove(classifyModel) && classifyModel.isSelected()) selectCount--;
        }
        notifyDataSetChanged();
    }


    private void resetDataSelected() {
        for (ClassifyModel classifyModel : datas) {
            classifyModel.setSelected(false);
        }
    }

    /**
     * Turning select mode on keeps any flags the models already carry but starts the count at 0;
     * turning it off also clears every flag.
     */
    public void setCheckboxStatus(boolean checkboxShown) {
        this.checkboxShown = checkboxShown;
        selectCount = 0;
        if (!checkboxShown) {
            resetDataSelected();
        }
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored; an empty one clears the rows.
     */
    @Override
    public void setDatas(List<ClassifyModel> datas) {
        if (datas == null){
            return;
        }
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * status is "sub" for a row tap outside select mode or "repair" for the edit icon; position is
     * the row index in the adapter.
     */
    public interface OnChangeListener {
        void onModify(String status, int position, ClassifyModel classifyModel);
    }

    public interface OnSelectAllChangedListener {
        void onSelectAll(boolean selected);
    }


    /**
     * Holds the four views bound by id, plus the row view itself so getView can attach the row
     * click listener.
     */
    static class ViewHolder {
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.iv_modify)
        ImageView ivModify;
        @BindView(R.id.tv_display_setting)
        TextView tvDisplaySetting;
        View itemView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }
    }
}
