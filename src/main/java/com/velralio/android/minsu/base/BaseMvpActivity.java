/*
 * Base Activity for MVP screens. onCreate asks the subclass for a presenter, attaches itself as
 * that presenter's view and builds a loading dialog. The pause, resume and stop callbacks are
 * forwarded to the presenter, and onDestroy hides the dialog and detaches the view. The presenter
 * may be null, so every forwarding step checks it first.
 */
package com.velralio.android.minsu.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velralio.lib.ui.view.dialog.HttpLoadingDialog;

public abstract class BaseMvpActivity<P extends BasePresenter> extends Activity implements BaseView {
    protected P presenter;
    private Dialog loadingDialog;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void dismissLoading() {
        try {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        // loadingDialog is created only in onCreate, so calling this earlier throws a
        // NullPointerException; dismissLoading catches that case instead.
        dismissLoading();
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        loadingDialog = new HttpLoadingDialog(this);

        // On API 26 and above the whole window, children included, is excluded from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    @Nullable
    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        // Hides the dialog while the Activity is still alive; the view is detached only after the
        // superclass call.
        dismissLoading();
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }
}
