/*
 * Exposes a load-error and no-result view to React Native as "TCRNNoResultView". A single
 * "viewProps" map chooses the display mode from its errorType and fills in the title, message and
 * button. Both retry callbacks of the layout forward to the view's click event, which JS receives
 * through the exported "onBtnClick" registration.
 */
package com.qualerel.android.rn.widget;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.utils.string.StringConversionUtil;

import java.util.Map;

public class TCRNNoResultViewManager extends ViewGroupManager<TCLoadErrView> {
    @Override
    public String getName() {
        return "TCRNNoResultView";
    }

    @ReactProp(name = "viewProps")
    public void setViewProps(final TCLoadErrView view, ReadableMap props) {
        // errorType defaults to "0", the no-result mode, when the key is absent.
        String errorType = "0";
        if (props.hasKey("errorType")) {
            errorType = props.getString("errorType");
        }
        // title and isShowBtn are read without a hasKey check, unlike errorType, btnTitle and
        // message, so JS is expected to always supply them.
        String title = props.getString("title");
        boolean isShowBtn = props.getBoolean("isShowBtn");
        boolean hasBtnTitle = props.hasKey("btnTitle");
        boolean hasMessage = props.hasKey("message");

        LoadErrLayout loadErrLayout = view.getLoadErrLayout();
        // Only 77, 88, 55 and 0 change the layout. Any other value leaves the content as it was,
        // but the click listener below is still installed.
        int numErr = StringConversionUtil.parseDoubleToInt(errorType);
        switch (numErr) {
            // Codes 77 and 88 show the error state built from -50, and 55 uses -51. In both cases
            // the no-wifi text is then overwritten with the JS title.
            case 77:
            case 88:
                loadErrLayout.showError(new ErrorInfo(-50), title);
                loadErrLayout.getLoad_tv_nowifi().setText(title);
                showError(props, isShowBtn, hasBtnTitle, hasMessage, loadErrLayout);
                break;
            case 55:
                loadErrLayout.showError(new ErrorInfo(-51), title);
                loadErrLayout.getLoad_tv_nowifi().setText(title);
                showError(props, isShowBtn, hasBtnTitle, hasMessage, loadErrLayout);
                break;
            case 0:
                showNoResult(props, title, isShowBtn, hasBtnTitle, hasMessage,loadErrLayout);
                break;
        }
        // The listener is reinstalled on every viewProps update. Both retry paths send the same
        // event, so JS cannot tell them apart.
        loadErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void onResultRetry() {
                view.sendBtnClickEvent();
            }

            @Override
            public void onWifiRetry() {
                view.sendBtnClickEvent();
            }
        });
    }

    /**
     * Applies the optional button text and message to both the no-wifi and the no-result parts, so
     * whichever part the layout shows carries them.
     */
    private void showError(ReadableMap props, boolean isShowBtn, boolean hasBtnTitle, boolean hasMessage, LoadErrLayout loadErrLayout) {
        if (hasBtnTitle) {
            String btnTitle = props.getString("btnTitle");
            loadErrLayout.setNoWifiBtnText(btnTitle);
            loadErrLayout.setNoResultBtnText(btnTitle);
        }
        if (hasMessage) {
            String message = props.getString("message");
            loadErrLayout.setNoWifiTips(message);
            loadErrLayout.setNoResultTips(message);
        }
        // Without a message, both tip views are hidden rather than left with stale text.
        loadErrLayout.getLoadTvNowifiTips().setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        loadErrLayout.getLoadNoReslutTipTextView().setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        // Button visibility is set on both parts together, following isShowBtn.
        if (isShowBtn) {
            loadErrLayout.setNoResultBtnVisible();
            loadErrLayout.setNoWifiBtnVisible();
        } else {
            loadErrLayout.setNoResultBtnGone();
            loadErrLayout.setNoWifiBtnGone();
        }
    }

    /**
     * Does the same as showError, but first sets the title as the no-result title, because this
     * path does not call showError on the layout.
     */
    private void showNoResult(ReadableMap props, String title, boolean isShowBtn, boolean hasBtnTitle, boolean hasMessage, LoadErrLayout loadErrLayout) {
        loadErrLayout.setResultTitle(title);
        if (hasBtnTitle) {
            String btnTitle = props.getString("btnTitle");
            loadErrLayout.setNoWifiBtnText(btnTitle);
            loadErrLayout.setNoResultBtnText(btnTitle);
        }
        if (hasMessage) {
            String message = props.getString("message");
            loadErrLayout.setNoWifiTips(message);
            loadErrLayout.setNoResultTips(message);
        }
        loadErrLayout.getLoadNoReslutTipTextView().setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        loadErrLayout.getLoadTvNowifiTips().setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        if (isShowBtn) {
            loadErrLayout.setNoResultBtnVisible();
            loadErrLayout.setNoWifiBtnVisible();
        } else {
            loadErrLayout.setNoResultBtnGone();
            loadErrLayout.setNoWifiBtnGone();
        }
    }


    @Override
    public TCLoadErrView createViewInstance(ThemedReactContext reactContext) {

        return new TCLoadErrView(reactContext);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Registers "onBtnClick" as a direct event whose JS prop has the same name. The event sent
        // by sendBtnClickEvent needs this name to reach that prop.
        return MapBuilder.builder().put(
                "onBtnClick",
                MapBuilder.of("registrationName", "onBtnClick")).build();
    }
}
