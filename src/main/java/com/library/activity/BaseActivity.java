/*
 * Base screen for the library: each instance registers itself with the AppManager singleton in
 * onCreate and unregisters in onDestroy, so AppManager can finish every open screen at once. One
 * ProgressDialog per screen is created on first use and reused by later showLoading calls.
 * Subclasses use applySchedulers with an Observable's compose call so that work runs off the main
 * thread and results arrive on it. The remaining helpers put an optional Bundle into an Intent,
 * return RESULT_OK, or show short toasts.
 */
package com.library.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.library.utils.AppManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity base of the library: navigation, results, loading, toasts and the Rx thread switch.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created lazily by showLoading and kept for the life of the screen, so repeated calls reuse
     * one dialog.
     */
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.get().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction keeps a visible dialog from outliving its window.
        dismissLoading();
        AppManager.get().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread.
     */
    public <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public void startActivity(Bundle bundle, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // A null bundle just starts the target with no extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startForResult(Bundle bundle, int requestCode, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public void finishResult() {
        setResult(RESULT_OK);
        finish();
    }

    public void finishResult(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
            loading.setCanceledOnTouchOutside(false);
        }
        // The isFinishing check stops a dialog from being shown on a screen that is already
        // closing.
        if (!loading.isShowing() && !isFinishing()) loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String msg, int gravity, int xOffset, int yOffset) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
}
