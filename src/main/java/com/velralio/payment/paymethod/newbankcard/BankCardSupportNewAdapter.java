package com.velralio.payment.paymethod.newbankcard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.booking.utils.SupportBankUtil;
import com.velralio.payment.entity.BankCardTypeInfo;

import java.util.List;

/* written from its callers (payment) */
/** The supported-banks grid from the bank list answer: each bank's icon (from its URL) and name; display only. */
public class BankCardSupportNewAdapter extends BaseAdapter {

    private final Activity context;
    private final List<BankCardTypeInfo> banks;

    public BankCardSupportNewAdapter(Activity context, List<BankCardTypeInfo> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public int getCount() {
        return banks == null ? 0 : banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.payment_popupwindow_support_bankcard_item, null);
        }
        BankCardTypeInfo info = banks.get(position);
        SupportBankUtil.showBankIcon((ImageView) convertView.findViewById(R.id.payment_popupwindow_bankcard_icon), info);
        ((TextView) convertView.findViewById(R.id.payment_popupwindow_bankcard_name)).setText(info.name);
        return convertView;
    }
}
