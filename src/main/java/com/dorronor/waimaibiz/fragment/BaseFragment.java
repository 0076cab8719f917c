/*
 * Support-library Fragment base whose two overrides only call the superclass, so it adds no
 * behavior of its own; subclasses that need a view must inflate it in their own onCreateView,
 * since this one returns whatever Fragment's default gives.
 */
package com.dorronor.waimaibiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基类 方便 扩展 重写 方法 管理
 */
public class BaseFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
