/*
 * Fills a SearchCityViewHolder's cityName and line fields from an inflated row view, and clears
 * them again on unbind. The constructor looks up each view by id in source, and ButterKnife fails
 * at once if a required view is missing. unbind works once: it releases the holder, and any later
 * call throws.
 */
package com.velralio.myelong.activity.preference.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velralio.android.myelong.R;

public class SearchCityResultAdapter$SearchCityViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can clear the fields. It becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    private SearchCityResultAdapter.SearchCityViewHolder holder;

    @UiThread
    public SearchCityResultAdapter$SearchCityViewHolder_ViewBinding(SearchCityResultAdapter.SearchCityViewHolder holder, View source) {
        this.holder = holder;

        holder.cityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'cityName'", TextView.class);
        holder.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCityResultAdapter.SearchCityViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.cityName = null;
        holder.line = null;
    }
}
