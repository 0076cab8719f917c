/*
 * Fills a grid with square thumbnails, one per image URL, each loaded through Utils.setImg.
 */
package com.dorronor.waimaibiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dorronor.waimaibiz.utils.Utils;

/**
 * Review photo thumbnails by URL. The rows live in BaseAdp's ArrayList, so getDatas() can be cast
 * to ArrayList.
 */
public class PhotoAdapter extends BaseAdp<String> {

    public PhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageView imageView = (ImageView) view;
        // A new view gets one fifth of the screen width on both sides, for example 216 px on a
        // screen 1080 px wide, and is cropped to fill that square; recycled views keep these
        // settings.
        if (imageView == null) {
            imageView = new ImageView(context);
            int size = parent.getResources().getDisplayMetrics().widthPixels / 5;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Utils.setImg(context, imageView, datas.get(position));
        return imageView;
    }
}
