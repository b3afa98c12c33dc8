/*
 * Lists search-history entries by name. Each row is inflated from the caller's layoutId and the
 * name goes into the text view with id textId, so one adapter can serve different row layouts.
 * Clicking a row forwards an item click for that position to the parent AdapterView.
 */
package com.velralio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.entity.hotel.global.GlobalSuggestListEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 用来处理国际搜索历史记录数据的适配器
 */
public class GlobalSearchHistoryAdapter extends BaseAdapter {
	private Context context;//上下文
	private List<GlobalSuggestListEntity> histroyData;//历史记录数据
	private int layoutId;
	private int textId;
	
	public GlobalSearchHistoryAdapter(Context context, List<GlobalSuggestListEntity> histroyData, int layoutId, int textId) {
	    this.context = context;
	    this.histroyData = histroyData;
	    this.layoutId = layoutId;
	    this.textId = textId;
	}

    @Override
    public int getCount() {
        return histroyData.size();
    }

    /**
     * 获取完整的数据List
     */
    public List<GlobalSuggestListEntity> getData(){
        // Returns the backing list itself, not a copy, so edits made through it show after
        // notifyDataSetChanged.
        return histroyData;
    }
    
    @Override
    public Object getItem(int position) {
        return histroyData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
		// Only a missing row is inflated. With no holder, findViewById still runs on every bind.
		if(convertView == null) {
			convertView = View.inflate(context, layoutId, null);
		}
		
		TextView tv = (TextView)convertView.findViewById(textId);
		tv.setText(histroyData.get(position).getName());

        // Replaced on each bind because it captures the position. The parent must be an
        // AdapterView because of the cast.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ((AdapterView)parent).performItemClick(v, position, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return convertView;
    }

}
