/*
 * Lists area codes, each row a checked text view showing the entry's description. Rows are reused
 * through a holder stored in the view's tag, so the view lookup runs once per inflated row.
 */
package com.velralio.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.velralio.android.hotel.R;
import com.velralio.entity.AreaCodeEntity;

import java.util.ArrayList;

public class AreaCodeListAdapter extends BaseAdapter {

    private ArrayList<AreaCodeEntity> areaCodes;

    /**
     * 更新数据
     * 
     * @param areaCodes
     */
    public void setAreaCodes(ArrayList<AreaCodeEntity> areaCodes) {
        // A null or empty list is ignored, so the codes already shown stay on screen instead of
        // the list being cleared.
        if (areaCodes != null && areaCodes.size() >= 1) {
            this.areaCodes = areaCodes;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Before any data is set, the list shows no rows.
        if (areaCodes == null) {
            return 0;
        }
        return areaCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaCodeHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ih_list_checked_item, null);
            holder = new AreaCodeHolder();
            holder.nameView = (CheckedTextView) convertView.findViewById(R.id.checklist_item_text);
            convertView.setTag(holder);
        } else {
            holder = (AreaCodeHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(AreaCodeHolder holder, int position) {
        AreaCodeEntity entry = areaCodes.get(position);
        if (entry != null) {
            holder.nameView.setText(entry.getAcDsc());
        }
    }

    class AreaCodeHolder {
        private CheckedTextView nameView;
    }
}
