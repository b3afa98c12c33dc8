/*
 * Shows the list of payment methods in a ListView whose view and adapter are kept on the shared
 * data bus. The first refresh finds the container and creates the adapter, and later refreshes
 * only notify the adapter. setDataBus must be called before refreshPayMethodList, which reads the
 * data bus at once.
 */
package com.velralio.payment.collectinfo;

import android.widget.ListView;

import com.velralio.android.payment.R;
import com.velralio.payment.base.BaseActivity;
import com.velralio.payment.collectinfo.citool.CollectInfoUtil;
import com.velralio.payment.entity.CIDataBus;
import com.velralio.payment.utils.PaymentUtil;

/**
 * 描述：没有快捷支付的情况下的支付方式列表
 */
public class CIPayMethodState {

    protected BaseActivity activity;

    private CIDataBus dataBus;

    public CIPayMethodState(BaseActivity activity) {
        this.activity = activity;
    }

    public void setDataBus(CIDataBus dataBus) {
        this.dataBus = dataBus;
    }

    /**
     * 描述：刷新支付列表
     */
    public void refreshPayMethodList() {
        // Setup runs when the container is missing or has no adapter; an adapter already kept on
        // the data bus is reused.
        if (dataBus.getPaymethod_container() == null
                || dataBus.getPaymethod_container().getAdapter() == null) {
            if (dataBus.getPaymethod_container() == null) {
                dataBus.setPaymethod_container((ListView) activity.findViewById(
                        R.id.payment_counter_ci_method_container));
            }
            if (dataBus.getPaymethodAdapter() == null) {
                dataBus.setPaymethodAdapter(new PayMethodCISubAdapter(activity, dataBus.getOrderlyPayMenthods()));
            }
            dataBus.getPaymethodAdapter().onSelectionChanged(2);
            dataBus.getPaymethod_container().setAdapter(dataBus.getPaymethodAdapter());
        } else {
            // Once the list is attached, later calls only redraw it from the same adapter.
            dataBus.getPaymethodAdapter().notifyDataSetChanged();
        }

        // The list height is set from the adapter's item count after either path.
        PaymentUtil.setListViewHeight(dataBus.getPaymethod_container(), dataBus.getPaymethodAdapter().getCount());
        CollectInfoUtil.setTopMargin(activity.findViewById(R.id.payment_payview_split), 10);
    }

    public void resetView() {
        CollectInfoUtil.prepareActivity(activity);
    }
}
