/*
 * Supplies the rows of a list of supported bank cards, each showing the bank's name and an icon
 * that ImageLoader fetches from the item's icon URL, with a default bank drawable while it loads
 * or when it fails. The adapter keeps the caller's list by reference and uses the activity only to
 * inflate rows. getCount, getItem and getItemId all treat a null or empty list as empty. Every row
 * is reported as disabled, so the list only displays banks and never reacts to taps.
 */
package com.velralio.payment.bank.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.android.payment.R;
import com.velralio.payment.entity.newpayment.SupportBankInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * <p>description:支持银行卡的adapter</p>
 * <p/>
 */
public class SupportBankCardAdapter extends BaseAdapter {

    private Activity activity;

    private List<SupportBankInfo> bankList;

    /**
     * The list is stored as given, so later changes to it show up on the next
     * notifyDataSetChanged; a null list just yields zero rows.
     */
    public SupportBankCardAdapter(Activity activity, List<SupportBankInfo> bankList) {
        this.activity = activity;
        this.bankList = bankList;
    }

    @Override
    public int getCount() {
        if (bankList != null && bankList.size() > 0) {
            return bankList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // An index outside the list still reaches bankList.get and throws; only the null or empty
        // case is guarded.
        if (bankList != null && bankList.size() > 0) {
            return bankList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so ids are not stable when the list is reordered.
        if (bankList != null && bankList.size() > 0) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        ViewHolder holder;
        // ViewHolder pattern: a new row is inflated and its two views looked up once, then cached
        // in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root LayoutParams are not resolved
            // against the ListView.
            rowView = LayoutInflater.from(activity).inflate(
                    R.layout.pm_new_popupwindow_support_bankcard_item, null);
            holder.icon = (ImageView) rowView.findViewById(R.id.payment_popupwindow_bankcard_icon);
            holder.name = (TextView) rowView.findViewById(R.id.payment_popupwindow_bankcard_name);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // No null check on bankList here, because the ListView only asks for positions below
        // getCount, which is 0 when the list is null or empty.
        SupportBankInfo item = bankList.get(position);
        if (item != null) {
            // Both views are made visible again because a recycled row may have been hidden
            // earlier for a null item.
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(item.getBankName());

            try {
                // resetViewBeforeLoading clears the previous bank's icon in a recycled row, and
                // the default drawable covers loading, failure and an empty URI; results are
                // cached in memory and on disk.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.payment_ci_defaultbank)
                        .resetViewBeforeLoading(true)
                        .showImageOnFail(R.drawable.payment_ci_defaultbank)
                        .showImageForEmptyUri(R.drawable.payment_ci_defaultbank)
                        .cacheOnDisk(true)
                        .cacheInMemory(true).build();

                ImageLoader.getInstance().displayImage(item.getIcon(),
                        holder.icon, options);
            } catch (Exception exception) {
                // Any exception while building the options or starting the load leaves the default
                // bank icon in place.
                holder.icon.setImageResource(R.drawable.payment_ci_defaultbank);
            }
        } else {
            // A null item still gets a row, but with both views gone it shows nothing.
            holder.icon.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
        }
        return rowView;
    }

    static class ViewHolder {
        public ImageView icon;
        public TextView name;
    }

    /*
     * ListView中的Item是否可以被点击事件影响
     */
    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled returning false, every row is disabled, so no row takes clicks
        // or selection.
        return false;
    }

    /*
     * ListView中的Item是否都可以获得焦点
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }


}
