/*
 * Shows one local image full-screen, taking its path from the "url" argument and drawing it
 * through Utils.displayFromSDCard. Tapping the image closes the hosting LookLocalImageActivity
 * with a fade animation.
 */
package com.dorronor.waimaibiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.LookLocalImageActivity;
import com.dorronor.waimaibiz.utils.Utils;

/**
 * 大图图片
 *
 */

public class LookLocalImageFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_image, null);
        // The arguments are expected to hold the file path under "url"; no fallback image is set
        // here when it is missing.
        String url = getArguments().getString("url");
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        Utils.displayFromSDCard(getActivity(),url,imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is followed by overridePendingTransition so the closing activity fades
                // out instead of using the default transition.
                getActivity().finish();
                ((LookLocalImageActivity) getActivity()).overridePendingTransition(R.anim.act_fade_in_center, R.anim.act_fade_out_center);
            }
        });
        return view;
    }
}
