/*
 * Turns the supported-pay-mode JSON held in the shared CIDataBus into an indexed pay-method list,
 * and switches the screen between a pay-method list and a new-card form. The constructor builds
 * two card-state helpers that share the same data bus, so the list that setData writes is the list
 * the pay-method state later shows. Network responses are forwarded to the new-card state. Each
 * state change hides the container of the other state, and the history-card state does nothing
 * here.
 */
package com.velralio.payment.collectinfo;

import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velralio.android.payment.R;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.collectinfo.cicardstate.CINewCardState;
import com.velralio.payment.collectinfo.citool.CollectInfoUtil;
import com.velralio.payment.collectinfo.citool.CreditCard;
import com.velralio.payment.entity.CIDataBus;
import com.velralio.payment.extraction.state.PayMethodBean;
import com.velralio.payment.utils.PaymentLogWriter;
import com.velralio.payment.utils.PaymentUtil;

import java.util.List;

public class CISubViewController extends CIBaseViewController {
    private CIPayMethodState payMethodState;
    private CINewCardState newCardState;

    public CISubViewController(BaseActivity baseActivity, CIDataBus dataBus) {
        super(baseActivity, dataBus);
        initStates(baseActivity);
    }

    /**
     * Both states get the same dataBus instance. The new-card state reads it while its form is
     * inflated, so this must happen before any showNewCard call.
     */
    private void initStates(BaseActivity baseActivity) {
        payMethodState = new CIPayMethodState(baseActivity);
        newCardState = new CINewCardState(baseActivity);
        payMethodState.setDataBus(dataBus);
        newCardState.setDataBus(dataBus);
    }

    @Override
    protected void showNewCard() {
        newCardState.inflateNewCardView();
    }

    /**
     * Empty: this controller offers no saved-card view.
     */
    @Override
    protected void showHistoryCard() {
    }

    @Override
    protected void showPayMethod() {
        payMethodState.refreshPayMethodList();
    }

    /**
     * The argument is ignored, and the list comes from dataBus.getSupportPayModeInfo() instead. An
     * empty string, a null or empty parsed list, or any exception during parsing shows an error
     * and exits through CollectInfoUtil.
     */
    @Override
    public void setData(Object payMethodObj) {
        try {
            String result = dataBus.getSupportPayModeInfo();
            if (PaymentUtil.isEmpty((Object) result)) {
                CollectInfoUtil.showErrorAndExit(activity, activity.getString(R.string.payment_booking_banklist_empty));
                return;
            }
            List<CreditCard> cards = JSON.parseObject(result, new TypeReference<List<CreditCard>>() {
            });
            if (cards != null && cards.size() > 0) {
                SparseArray<PayMethodBean> orderlyPayMenthods = dataBus.getOrderlyPayMenthods();
                // The list is cleared first, so a repeated call replaces the previous list rather
                // than merging with it.
                orderlyPayMenthods.clear();
                int cardsCount = cards.size();
                // Only kept cards are counted, so tag indices stay contiguous: for cards A, one
                // with an empty bank code, and B, card A gets index 0 and card B gets index 1.
                int costindex = 0;
                for (int z = 0; z < cardsCount; z++) {
                    CreditCard creditCard = cards.get(z);
                    // Cards without a bank code are dropped, because the bank code becomes the
                    // product code.
                    if (PaymentUtil.isEmpty((Object) creditCard.getBankcode())) {
                        continue;
                    }
                    PayMethodBean payMethodBean = new PayMethodBean();
                    payMethodBean.setCiCard(creditCard);
                    payMethodBean.setTagIndex(costindex);
                    payMethodBean.setProductCode(creditCard.getBankcode());
                    payMethodBean.setPromotionText("");
                    payMethodBean.setSupportPayWithCA(false);
                    payMethodBean.setMethodType(CollectInfoUtil.getPayMethodType(creditCard));
                    orderlyPayMenthods.put(payMethodBean.getTagIndex(), payMethodBean);
                    costindex++;
                }
            } else {
                CollectInfoUtil.showErrorAndExit(activity, activity.getString(R.string.payment_booking_banklist_empty));
            }

        } catch (Exception e) {
            PaymentLogWriter.logException2("BaseViewController", CISubViewController.class.getSimpleName(), e);
            CollectInfoUtil.showErrorAndExit(activity, activity.getString(R.string.payment_booking_parseproduct_error));
        }
    }

    /**
     * Every response goes to the new-card state, which acts only on the collect-info pay call.
     */
    protected void onResponse(ElongRequest tag, IResponse<?> response) {
        newCardState.handleResponse(tag, response);
    }

    @Override
    protected void onStateChanged(PayStateType stateType) {
        // The superclass runs first. The switch then only hides the other container, null-checked
        // because a container may not exist yet; the new-card one is stored only when its form is
        // first inflated.
        super.onStateChanged(stateType);
        switch (stateType) {
            case NEWCARD:
                if (null != dataBus.getPaymethod_container()) {
                    dataBus.getPaymethod_container().setVisibility(View.GONE);
                }
                break;

            case PAYMETHOD:
                if (null != dataBus.getNewcardContainer()) {
                    dataBus.getNewcardContainer().setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void bindView(View root) {
        super.bindView(root);
        // The new-card state registers itself as the root view's click listener.
        newCardState.bindRootView(root);
    }

    @Override
    public void resetView() {
        // The base, then the pay-method state, are reset, and then the new-card state's
        // showCardHelp passes the activity to CollectInfoUtil.prepareActivity.
        super.resetView();
        payMethodState.resetView();
        newCardState.showCardHelp();
    }
}
