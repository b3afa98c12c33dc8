/*
 * Feeds a list of payment products to an AdapterView, building one of three row classes per item
 * and keeping a single selected item. setProductList stores the full list and setFilter sets how
 * many leading items are shown; both rebuild visibleList, which every adapter read uses. getView
 * picks a row class from the product code, reuses convertView when it is already that class, binds
 * it, and wires a click handler. That handler records an analytics event, moves the check flag to
 * the clicked product, redraws, and notifies the selection listener. resetSelection clears all
 * checks without choosing a new one.
 */
package com.velralio.payment.extraction.state.method.newpayment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.android.tracelessdot.EventRecorder;
import com.velralio.payment.base.PaymentSaviorConfig;
import com.velralio.payment.entity.newpayment.PaymentNewProductInfo;
import com.velralio.payment.utils.PaymentUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class NewPaymentCounterAdapter extends BaseAdapter
{

    /**
     * Told of each selection after the list has been redrawn. It may be null, in which case clicks
     * only update the checks.
     */
    private OnConvertViewClickListener clickListener;

    /**
     * Full list as passed to setProductList, held by reference and null until then.
     */
    List<PaymentNewProductInfo> productList;

    /**
     * The subset that getCount, getItem and getView read, rebuilt by applyFilter.
     */
    List<PaymentNewProductInfo> visibleList;

    private OnConverViewChangeClickListener changeListener;

    /**
     * Last value given to setFilter, 0 by default. It is reapplied whenever a new product list
     * arrives, so the two setters can be called in either order.
     */
    private int filterCount;

    public NewPaymentCounterAdapter(OnConvertViewClickListener clickListener)
    {
        this.clickListener = clickListener;
        visibleList = new ArrayList<PaymentNewProductInfo>();
    }

    /**
     *
     * @param filter
     *            : 保留前几项，0 表示全部
     */
    private void applyFilter(int filter)
    {
        // Cleared first, so a null or empty product list leaves nothing visible.
        visibleList.clear();

        if (productList != null && productList.size() > 0)
        {
            if (filter != 0)
            {
                for (int i = 0; i < productList.size(); i++)
                {
                    // Copies the first min(filter, size) items. Five products with filter 2 show
                    // two, a filter above the size shows all of them, and a negative filter shows
                    // none.
                    if (i < filter)
                    {
                        visibleList.add(productList.get(i));
                    }
                }
            }
            else
            {
                visibleList.addAll(productList);
            }
        }
    }

    /**
     * Neither this method nor setProductList calls notifyDataSetChanged, so the caller must
     * trigger a redraw.
     */
    public void setFilter(int filter)
    {
        this.filterCount = filter;
        applyFilter(filter);
    }

    @Override
    public int getCount()
    {
        return visibleList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return visibleList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Captured by the click listeners below, so each row's click acts on the product it was
        // bound with.
        final PaymentNewProductInfo product = visibleList.get(position);

        if (product != null)
        {
            // A null product skips binding and returns convertView unchanged.
            switch (getViewType(position))
            {
                case 11:
                    // convertView can be a recycled row of any of the three classes, so the
                    // instanceof check builds a new holder whenever the class does not match.
                    if (convertView == null || !(convertView instanceof NewPayAddNewBankCardViewHolder))
                    {
                        convertView = new NewPayAddNewBankCardViewHolder(parent.getContext());
                    }

                    ((NewPayAddNewBankCardViewHolder)convertView).bindInfo(visibleList.get(position));

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            onProductClicked(product);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });

                    break;
                case 33:

                    if (convertView == null || !(convertView instanceof NewPayBankCardHistoryViewHolder))
                    {
                        convertView = new NewPayBankCardHistoryViewHolder(parent.getContext());

                        // The change listener is handed over only when the holder is created, so a
                        // recycled holder keeps the listener it received then.
                        if (changeListener != null) {
                            ((NewPayBankCardHistoryViewHolder) convertView).setOnConverViewChangeClickListener(changeListener);
                        }
                    }


                    ((NewPayBankCardHistoryViewHolder)convertView).bindInfo(visibleList.get(position));

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            onProductClicked(product);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    break;
                case 22:
                    if (convertView == null || !(convertView instanceof NewPayThirdViewHolder))
                    {
                        convertView = new NewPayThirdViewHolder(parent.getContext());
                    }
                    ((NewPayThirdViewHolder)convertView).bindInfo(product);

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                        	onProductClicked(product);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    break;
                // Not reached through resolveViewType, which only returns 11, 22 or 33.
                default:
                    break;
            }

        }

        return convertView;
    }
    
    public void setChangeListener(OnConverViewChangeClickListener listener) {
        this.changeListener = listener;
    }

    private void recordEvent(PaymentNewProductInfo info)
    {
        // Products without a code record nothing. Four known codes each map to a fixed event name
        // and id, and any other code also records nothing.
        if(PaymentUtil.isEmpty((Object)info.getProductCode())){
            return;
        }
        if(info.getProductCode().equals("WeChat-App")){
            EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("WeChat","100329"));
        }else
        if(info.getProductCode().equals("Ali-App")){
            EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("Alipay","100330"));
        }else
        if(info.getProductCode().equals("QQApp")){
            EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("QQpay","100331"));
        }else
        if(info.getProductCode().equals("JinFu-Fast")){
            EventRecorder.recordClick(PaymentSaviorConfig.paymentEvent("PayWithNewCard","100360"));
        }
    }

	public void setProductList(List<PaymentNewProductInfo> productList)
    {
        this.productList = productList;
        applyFilter(filterCount);
    }

    /**
     * Counts the full list regardless of the filter, and needs setProductList to have been called
     * with a non-null list first.
     */
    public int getProductCount()
    {
        return productList.size();
    }

    /**
     * 将点击的项设为唯一选中项并通知监听器
     */
    private void onProductClicked(PaymentNewProductInfo product)
    {
        // Order matters. All checks are cleared before the clicked item is set, the list
        // redraws, and only then is the listener told.
        recordEvent(product);
        clearDefaultChecks();
        product.setDefaultCheckFlag(true);
        notifyDataSetChanged();
        // The listener receives the same product object whose flag was just set.
        if (clickListener != null)
            clickListener.onProductSelected(product);
    }

    @Override
    public int getViewTypeCount()
    {

        return 4;
    }

    /**
     * A public helper, separate from the framework's getItemViewType, that returns the code
     * getView switches on.
     */
    public int getViewType(int position)
    {
        PaymentNewProductInfo info = visibleList.get(position);
        return resolveViewType(info);
    }

    private int resolveViewType(PaymentNewProductInfo info)
    {

        if (info != null)
        {
            // An empty code selects the card-history row (33), JinFu-Fast selects the add-card row
            // (11), and any other code selects the third-party row (22).
            if (PaymentUtil.isEmpty((Object)info.getProductCode()))
            {
                return 33;

            }
            else if ("JinFu-Fast".equals(info.getProductCode()))
            {
                return 11;

            }
            return 22;
        }
        // A null product maps to 11, though getView never asks for one because it skips null
        // products.
        return 11;
    }

    public interface OnConvertViewClickListener
    {
        public void onProductSelected(PaymentNewProductInfo info);
    }

    public interface OnConverViewChangeClickListener {
        public void onChangeClick();
    }
    

    private void clearDefaultChecks()
    {
        // 重置列表的选中状态
        if (productList != null && productList.size() > 0)
        {
            // Every item in the full list is unchecked, including those cut off by the filter.
            for (PaymentNewProductInfo prod : productList)
            {
                if (prod != null)
                {
                    prod.setDefaultCheckFlag(false);
                }
            }
        }
    }

    /**
     * 重置选中item的选中状态
     */
    public void resetSelection()
    {
        // Unchecks every item without selecting another, then redraws.
        clearDefaultChecks();
        notifyDataSetChanged();
    }

}
