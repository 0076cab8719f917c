/*
 * Shows a product's attribute list from local storage, adds typed entries and removes tapped rows.
 * The ArrayAdapter wraps the same attrs list that is saved. Each change edits that list, writes
 * the whole list back under key, then refreshes the view.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaibiz.R;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

/**
 * 商品属性: the attribute names of the product in the "product_id" extra (e.g. 微辣). The backend
 * has no attribute call, so they are kept on the device under "attr_" + product_id. A tap on a row
 * removes it.
 */
public class AddAttributeActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.et_attr)
    EditText etAttr;
    private String key;
    private ArrayList<String> attrs;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_attribute);
        ButterKnife.bind(this);
        titleName.setText("商品属性");
        // A missing product_id extra makes the key "attr_null", which every such screen shares.
        key = "attr_" + getIntent().getStringExtra("product_id");
        // Starts with an empty list when nothing is stored under key.
        attrs = Hawk.get(key, new ArrayList<String>());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, attrs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes attrs directly because the adapter shows that same list.
            attrs.remove(position);
            save();
        });
    }

    @OnClick({R.id.title_back, R.id.bt_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.bt_add:
                String attr = etAttr.getText().toString().trim();
                // The entry must be trimmed, non-empty and not already present: adding "微辣" twice
                // keeps one entry. When an entry is rejected, the field keeps its text.
                if (!TextUtils.isEmpty(attr) && !attrs.contains(attr)) {
                    attrs.add(attr);
                    etAttr.setText("");
                    save();
                }
                break;
        }
    }

    private void save() {
        Hawk.put(key, attrs);
        adapter.notifyDataSetChanged();
    }
}
