/*
 * Spinner adapter that also filters its PairInfo entries for an AutoCompleteTextView: the
 * constructor's list is kept whole in allPairInfos, and the lazily created filter replaces the
 * shown pairInfos with entries whose value contains the typed text, ignoring case.
 */
package com.velralio.android.zbug.engine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.velralio.android.zbug.engine.PairInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoCompleteTextView有选择条件后的过滤适配器
 */
public class AutoCompleteTextViewAdapter extends SpinnerAdapter implements Filterable {

    private Filter mFilter;

    /**
     * This is the caller's list itself, so later changes to it show up in the next filter pass.
     */
    private List<PairInfo> allPairInfos;

    public AutoCompleteTextViewAdapter(List<PairInfo> pairInfos, Context context) {
        super(pairInfos, context);
        this.allPairInfos = pairInfos;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }

    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults oReturn = new FilterResults();

            // Typed text keeps entries whose value contains it in any case, so "ab" matches "Tab";
            // null or empty values never match. Empty text yields a copy of all entries.
            if (!TextUtils.isEmpty(constraint)) {
                List<PairInfo> pairs = new ArrayList<PairInfo>();

                for (PairInfo pairInfo : allPairInfos) {
                    String oCondition = pairInfo.getValue();
                    if (oCondition != null && !TextUtils.isEmpty(oCondition) && !TextUtils.isEmpty(constraint)
                            && oCondition.toUpperCase().contains(constraint.toString().toUpperCase())) {
                        pairs.add(pairInfo);
                    }
                }
                oReturn.values = pairs;
                oReturn.count = pairs.size();
            }
            else {
                oReturn.values = new ArrayList<PairInfo>(allPairInfos);
                oReturn.count = allPairInfos.size();
            }

            return oReturn;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // values is never null because both branches set it; an empty match list invalidates
            // the data set instead of signalling a change.
            pairInfos = (List<PairInfo>) results.values;
            if (pairInfos.size() > 0) {
                notifyDataSetChanged();
            }
            else {
                notifyDataSetInvalidated();
            }
        }
    }

}
