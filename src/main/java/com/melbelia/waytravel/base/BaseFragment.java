/*
 * Gives fragments the same setup order as the app screens: inflate getViewId(), bind views, then
 * init and initListener. The loading, message and finish helpers forward to the host activity
 * stored in onAttach, so they only work once the fragment is attached.
 */
package com.melbelia.waytravel.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment base: inflates getViewId(), binds, runs init and initListener; helpers go to the host BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected BaseActivity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be the app's BaseActivity; any other activity makes this cast throw.
        this.context = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getViewId(), container, false);
        // Views are bound before init, so init can use them.
        ButterKnife.bind(this, view);
        init(savedInstanceState);
        initListener();
        return view;
    }

    protected abstract int getViewId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void initListener();

    public void startActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startForResult(Bundle bundle, int requestCode, Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        // Started from the fragment, so the result comes back to the fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    public void showMessage(String msg) {
        context.showMessage(msg);
    }

    public void showLoading() {
        context.showLoading();
    }

    public void dismissLoading() {
        context.dismissLoading();
    }

    public void finish() {
        // Closes the host activity, not just this fragment.
        context.finish();
    }
}
