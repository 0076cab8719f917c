/*
 * Shows a swipeable list of images: the adapter makes one page fragment per entry of the "pics"
 * extra, passing that entry as the "url" argument, and the pager starts at the "page" extra.
 * Subclasses change only what kind of page is made, by overriding newPage.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.fragment.LookImageFragment;

import java.util.ArrayList;

/**
 * Full-screen pager over the photo URLs in the "pics" list, opened at index "page".
 */
public class LookImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_image);
        // final so the adapter's inner class can read it; getExtras() returns null for an intent
        // with no extras, so the caller must supply "pics".
        final ArrayList<String> pics = getIntent().getExtras().getStringArrayList("pics");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = newPage();
                Bundle args = new Bundle();
                args.putString("url", pics.get(position));
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return pics.size();
            }
        });
        // Runs after setAdapter so the index refers to the pics list; with no "page" extra the
        // pager opens at 0.
        viewPager.setCurrentItem(getIntent().getIntExtra("page", 0));
    }

    /**
     * One page; LookLocalImageActivity shows local files instead.
     */
    protected Fragment newPage() {
        return new LookImageFragment();
    }
}
