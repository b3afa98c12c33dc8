/*
 * Lists countries under alphabetical section headers and serves the letter index used for jumping.
 * Headers come from the first letter of each country's full pinyin, uppercased. Both
 * getPositionForSection and getView assume the list is already grouped by that letter, because a
 * header is drawn only where the letter differs from the previous row. The adapter holds the
 * caller's list directly.
 */
package com.velralio.myelong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.android.myelong.R;
import com.velralio.infrastructure.ui.LetterSelectedListener;
import com.velralio.myelong.entity.IElongCountryInfo;
import com.velralio.myelong.utils.StringUtils;

import java.util.List;

public class IElongChooseCountryAdapter extends BaseAdapter implements
        LetterSelectedListener {
    private List<IElongCountryInfo> countries;
    private Context context;

    public IElongChooseCountryAdapter(Context context,
            List<IElongCountryInfo> countries) {
        this.context = context;
        // The list is stored as given, not copied, so later changes by the caller show up after a
        // refresh.
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        public TextView sectionView;
        public TextView nameView;
    }

    /**
     * Linear scan that returns the first index whose pinyin starts with key, e.g. key "F" matches
     * the first pinyin beginning with "f" or "F". Returns -1 when nothing matches, and also skips
     * rows with null or empty pinyin.
     */
    @Override
    public int getPositionForSection(String key) {
        int position = -1;
        for (int i = 0; i < countries.size(); i++) {
            IElongCountryInfo countryInfo = countries.get(i);
            String pinyin = countryInfo.getFullSpellPinyin();
            if (pinyin != null && pinyin.length() >= 1) {
                if ((String.valueOf(pinyin.toUpperCase().charAt(0)))
                        .equals(key)) {
                    // Returning the first match is what lets a letter tap land on the top of that
                    // section.
                    return i;
                }
            }
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IElongCountryInfo c = countries.get(position);
        ViewHolder holder = null;
        if (null != convertView) {
            // Recycled views are expected to carry a ViewHolder tag set below, so only views
            // inflated by this adapter may be passed back.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context,
                    R.layout.uc_ielong_choose_country_item, null);
            holder = new ViewHolder();
            holder.sectionView = (TextView) convertView
                    .findViewById(R.id.tv_section);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_country_name);
            convertView.setTag(holder);
        }
        holder.nameView.setText(c.getCountryName());
        String tempSpellPinyin = c.getFullSpellPinyin();
        // The first row starts a section when it has pinyin.
        if (position == 0) {
            // A blank first row gets no header, so any letter shows only from the next non-blank
            // row.
            if (StringUtils.isBlank(tempSpellPinyin)) {
                holder.sectionView.setVisibility(View.GONE);
            } else {
                holder.sectionView.setVisibility(View.VISIBLE);
                holder.sectionView.setText(tempSpellPinyin.substring(0, 1)
                        .toUpperCase());
            }
        } else {
            IElongCountryInfo preC = (IElongCountryInfo) getItem(position - 1);
            String preSpellPinyin = preC.getFullSpellPinyin();
            // A row with blank pinyin has no header; one after a blank row starts a section.
            if (!StringUtils.isBlank(preSpellPinyin)
                    && !StringUtils.isBlank(tempSpellPinyin)) {
                String preSection = preSpellPinyin.substring(0, 1)
                        .toUpperCase();
                String tempSection = tempSpellPinyin.substring(0, 1)
                        .toUpperCase();
                // For example, a previous row "faguo" and a current row "feilvbin" both give "F",
                // so the header is hidden and the two rows join one section.
                if (preSection.equals(tempSection)) {
                    holder.sectionView.setVisibility(View.GONE);
                } else {
                    holder.sectionView.setVisibility(View.VISIBLE);
                    holder.sectionView.setText(tempSection);
                }
            } else if (StringUtils.isBlank(tempSpellPinyin)) {
                holder.sectionView.setVisibility(View.GONE);
            } else {
                holder.sectionView.setVisibility(View.VISIBLE);
                holder.sectionView.setText(tempSpellPinyin.substring(0, 1)
                        .toUpperCase());
            }
        }
        return convertView;
    }
}
