/*
 * Base activity that sets up the window, extras, layout and header buttons in a fixed order in
 * onCreate and then hands control to the subclass through initViews. The finishing flag is cleared
 * in initialize and set by finish and the home button, and canShowDialog reads it so dialogs are
 * not shown while leaving. Utils receives a push on initialize and a pop on finish, and MVTUtils
 * counts pages up in onStart and down in onStop. It also hides the soft keyboard on pause and
 * resume, filters fast clicks, and keeps extras across state save and restore.
 */
package com.velralio.android.home.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.dp.android.elong.ElongValidator;
import com.dp.android.elong.R;
import com.dp.android.elong.Utils;
import com.velralio.activity.others.TabHomeActivity;
import com.velralio.android.home.dialogutils.CustomDialogBuilder;
import com.velralio.countly.MVTUtils;
import com.velralio.infrastructure.concurrent.AsyncExecutable;
import com.velralio.utils.permissions.ElongPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public abstract class PluginBaseActivity extends Activity implements AsyncExecutable {
    /**
     * After initialize this is never null: it is the saved state, the intent extras, or a new
     * empty Bundle.
     */
    protected Bundle extras;

    protected boolean finishing;

    private SharedPreferences preferences;

    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds.
     */
    protected long lastClickTime = 0;
    private CustomDialogBuilder dialogBuilder;

    private void disableAutofill() {
        // Only on API 26 and above, where it excludes the whole view tree from autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    protected void initialize(Bundle bundle) {
        // Saved state takes precedence over the intent extras when both exist.
        extras = bundle != null ? bundle : getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        if (preferences == null) {
            preferences = getAppPreferences();
        }
        finishing = false;
        // Paired with Utils.popActivity in finish.
        Utils.pushActivity(this);
        finishing = false;
        ElongValidator.setSpecialCharacters(this);
    }

    public void goBack() {
        finish();
    }

    public void goHome() {
        Intent intent = new Intent(this, TabHomeActivity.class);
        // CLEAR_TOP closes the activities above an existing home activity in the task instead of
        // stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public SharedPreferences getAppPreferences() {
        // Lazily loaded and cached; initialize fills the field through this method.
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        return preferences;
    }

    protected void bindHeadButtons() {
        final View head_back = findViewById(R.id.common_head_back);
        // Both header views are optional; a layout without these ids simply gets no listener.
        if (head_back != null) {
            head_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    goBack();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        final View head_home = findViewById(R.id.common_head_home);
        if (head_home != null) {
            head_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Set before goHome so canShowDialog returns false from then on, even though
                    // this activity does not call finish here.
                    finishing = true;
                    goHome();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void finish() {
        // The builder dialog is dismissed before super.finish and Utils.popActivity.
        dismissBuilderDialog();
        finishing = true;
        super.finish();
        Utils.popActivity();
    }

    /**
     * 判断Activity是否已经销毁
     */
    public boolean canShowDialog() {
        return !finishing;
    }

    public boolean isFastClick() {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        // With lastClickTime 1000, a call at 1500 gives 500, not over 700, so it returns true and
        // keeps 1000; a call at 1800 gives 800, returns false and stores 1800.
        if (currentTimeMillis - lastClickTime > 700) {// 双击时间间隔
            lastClickTime = currentTimeMillis;
            return false;
        } else {
            return true;
        }

    }

    protected void dismissBuilderDialog() {
        if (dialogBuilder != null && dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
        }
        // Cleared even if the dialog was not showing.
        dialogBuilder = null;
    }


    @Override
    public Object asyncExecute(Object... params) {
        // Default does no work and returns null; subclasses override it to do real work.
        return null;
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        disableAutofill();
        // Must run before any content is set, so it comes ahead of super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initialize(savedInstanceState);
        int layoutResId = getLayoutResId();
        // A zero or negative id skips setContentView; ButterKnife binding and the head buttons
        // then only find views already present.
        if (layoutResId > 0) {
            setContentView(layoutResId);
        }
        ButterKnife.bind(this);
        bindHeadButtons();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through goBack so subclass overrides apply, and returning true consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for this window before the activity leaves the foreground.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        long currentTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null restored state leaves the extras from initialize untouched.
        if (savedInstanceState != null) {
            extras = savedInstanceState;
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 不弹出键盘
        Utils.hidenputKeyboard(this, getWindow().getDecorView());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Extras are copied into outState before super saves view state; any exception is printed
        // and swallowed.
        try {
            if (extras != null) {
                outState.putAll(extras);
            }
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Balanced by decrementPageCount in onStop.
        MVTUtils.incrementPageCount();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MVTUtils.decrementPageCount();
    }

}
