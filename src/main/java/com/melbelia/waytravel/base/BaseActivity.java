package com.melbelia.waytravel.base;

import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * App screens: layout from getViewId(), views bound, then onGetBundle (the extras, or an empty
 * Bundle), init and initListener.
 */
public abstract class BaseActivity extends com.library.activity.BaseActivity {
    protected BaseActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getViewId());
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        onGetBundle(extras != null ? extras : new Bundle());
        init(savedInstanceState);
        initListener();
    }

    protected abstract int getViewId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void onGetBundle(Bundle bundle);
}
