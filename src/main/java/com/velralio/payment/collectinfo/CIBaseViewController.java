/*
 * Base for controllers that show one of three payment states. Each controller shares the activity
 * and the data bus. switchPayState calls the onStateChanged hook first and then the show method
 * for that state.
 */
package com.velralio.payment.collectinfo;

import android.view.View;

import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.collectinfo.citool.CollectInfoUtil;
import com.velralio.payment.entity.CIDataBus;

/**
 * 描述：等收集信息中的基类
 */
public abstract class CIBaseViewController {

    /**
     * 支付的状态
     */
    public enum PayStateType {
        PAYMETHOD, HISTORYCARD, NEWCARD
    }

    protected BaseActivity activity;
    //用来传递支付的数据
    protected CIDataBus dataBus;

    public CIBaseViewController(BaseActivity activity, CIDataBus dataBus) {
        this.activity = activity;
        this.dataBus = dataBus;
        // setData(null) runs during construction, before a subclass constructor body, so overrides
        // must not depend on subclass fields.
        setData(null);
    }

    public abstract void setData(Object data);

    public void bindView(View confirmButton) {
    }

    /**重置view
     */
    public void resetView() {
        // Resetting just prepares the activity through CollectInfoUtil.
        CollectInfoUtil.prepareActivity(activity);
    }


    public void switchPayState(PayStateType payStatetype) {
        // Subclasses see the new state before its view is shown.
        onStateChanged(payStatetype);
        switch (payStatetype) {
            case PAYMETHOD:
                showPayMethod();
                break;
            case HISTORYCARD:
                showHistoryCard();
                break;
            case NEWCARD:
                showNewCard();
                break;
            default:
                break;
        }
    }

    protected abstract void showPayMethod();

    protected abstract void showHistoryCard();

    protected abstract void showNewCard();

    protected void onStateChanged(PayStateType stateType) {
    }
}
