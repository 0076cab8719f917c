package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Album grid: one tile per photo, then the add tile at position photos.size(). In checkbox mode
 * each photo shows a check mark that follows the grid's checked state (the grid is in multiple
 * choice mode and marks checked tiles activated).
 */
public class AlbumAdapter extends BaseAdapter {
    private Context context;
    private List<Item> photos = new ArrayList<>();
    private boolean checkbox = false;

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    public void setPhotoData(List<Item> photos) {
        // The list is kept by reference, not copied; later changes by the caller show after
        // notifyDataSetChanged.
        this.photos = photos;
    }

    public void setCheckboxStatus(boolean checkbox) {
        // This takes effect on the next getView, so notifyDataSetChanged must follow.
        this.checkbox = checkbox;
    }

    @Override
    public int getCount() {
        // The extra slot is the add tile, so the count is 1 even with no photos.
        return photos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add tile has no item.
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_album, parent, false);
        }
        ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
        ImageView ivCheck = (ImageView) view.findViewById(R.id.iv_check);
        // The add tile never shows a check mark, even in checkbox mode.
        if (position == photos.size()) {
            ivPhoto.setImageResource(R.mipmap.ic_shop_add);
            ivCheck.setVisibility(View.GONE);
        } else {
            Utils.setImg(context, ivPhoto, "" + photos.get(position).photo);
            ivCheck.setVisibility(checkbox ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
