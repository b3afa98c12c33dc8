package com.velralio.lib.ui.view.destination;

import com.velralio.lib.ui.view.base.BaseRecycleViewAdapter;

/**
 * 内部定义实现类，选择城市之后通知CitySelectView及传递选择结果
 */
class DestinationView$4 implements BaseRecycleViewAdapter.OnItemClickListener {
    CitySelectTab tab;
    DestinationView destinationView;

    @Override
    public void onItemClick(Object t) {
        onItemSelected((ICityInfo) t);
    }

    /**
     * Keeps the dialog open, passes the city to the tab host, then to the tab's item listener.
     */
    public void onItemSelected(ICityInfo info) {
        destinationView.citySelectView.selectCity(info);
        if(tab.getItemClickListener()!=null){
            tab.getItemClickListener().onItemClick(info);
        }
    }
}
