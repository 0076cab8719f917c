/*
 * Same image pager as its parent, but each page is a LookLocalImageFragment given the entry as its
 * "url" argument.
 */
package com.dorronor.waimaibiz.activity;

import android.support.v4.app.Fragment;

import com.dorronor.waimaibiz.fragment.LookLocalImageFragment;

/**
 * LookImageActivity over local file paths.
 */
public class LookLocalImageActivity extends LookImageActivity {

    @Override
    protected Fragment newPage() {
        return new LookLocalImageFragment();
    }
}
