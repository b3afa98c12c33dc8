/*
 * Shows a list of area codes, with one text row per entry displaying its description. setData
 * swaps in a new list and refreshes the view. getView reuses recycled rows through a holder kept
 * on the view's tag before filling them.
 */
package com.velralio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velralio.entity.AreaCodeEntity;
import com.velralio.hotel.ui.R;

import java.util.ArrayList;

public class AreaCodeListAdapter extends BaseAdapter {

  private ArrayList<AreaCodeEntity> areaCodeEntities;

  @Override
  public int getCount() {
    // Until setData accepts a list, the list is null and the adapter is empty.
    return areaCodeEntities == null ? 0 : areaCodeEntities.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    AreaCodeHolder holder = null;
    View v = convertView;
    if (v == null) {

      v = LayoutInflater.from(parent.getContext()).inflate(
          R.layout.item_area_code_select, null);

      holder = new AreaCodeHolder();

      holder.tv_areacode_desc = (TextView) v
          .findViewById(R.id.tv_areacode_desc);

      v.setTag(holder);

    }
    else {
      holder = (AreaCodeHolder) v.getTag();
    }

    setDataToView(holder, position);

    return v;
  }

  class AreaCodeHolder {
    private TextView tv_areacode_desc;
  }

  /**
   * A null entry leaves the row's text as the recycled view had it.
   */
  private void setDataToView(AreaCodeHolder holder, int position) {
    AreaCodeEntity entity = areaCodeEntities.get(position);
    if (entity != null) {
      holder.tv_areacode_desc.setText(entity.getAcDsc());
    }
  }

  public void setData(ArrayList<AreaCodeEntity> areaCodeEntities) {
    // A null or empty list is ignored, which keeps the current data and skips the refresh.
    if (areaCodeEntities != null && areaCodeEntities.size() >= 1) {
      this.areaCodeEntities = areaCodeEntities;
      notifyDataSetChanged();
    }
  }
}
