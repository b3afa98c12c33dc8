/*
 * Forwards a tap on a clickable suggestion row to the search screen's suggestion handling. It
 * passes the item at the holder's position, read when the tap happens, and wraps the call in
 * instrumentation enter and exit hooks.
 */
package com.velralio.android.minsu.search;

import android.view.View;

import com.velralio.android.minsu.search.SearchActivity.SearchResultViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ResultClickListener implements View.OnClickListener {

    final SuggestAdapter adapter;
    final SearchResultViewHolder holder;


    ResultClickListener(SuggestAdapter adapter, SearchResultViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int pos = holder.getPosition();
        adapter.activity.handleSuggestClick(adapter.getItem(pos));
        NBSActionInstrumentation.onClickEventExit();
    }

}
