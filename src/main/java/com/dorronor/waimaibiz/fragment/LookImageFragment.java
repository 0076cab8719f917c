/*
 * Shows one image full-screen from the "url" argument, loaded with Glide into the layout's
 * ImageView with a fallback icon when loading fails. Tapping the image closes the hosting
 * LookImageActivity with a fade animation.
 */
package com.dorronor.waimaibiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.LookImageActivity;

/**
 * 大图图片
 *
 */

public class LookImageFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_image, null);
        // The arguments must be set; prefixing "" means a missing url loads the text "null" rather
        // than a null value.
        String url = getArguments().getString("url");
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        Glide.with(getActivity()).load("" + url).error(R.mipmap.icon_defult).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host to be LookImageActivity; calling
                // overridePendingTransition right after finish makes the close use the fade
                // animations.
                getActivity().finish();
                ((LookImageActivity) getActivity()).overridePendingTransition(R.anim.act_fade_in_center, R.anim.act_fade_out_center);
            }
        });
        return view;
    }
}
