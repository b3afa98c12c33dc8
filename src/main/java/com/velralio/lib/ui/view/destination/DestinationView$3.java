package com.velralio.lib.ui.view.destination;

import com.velralio.lib.ui.view.base.BaseRecycleViewAdapter;

/**
 * 内部定义实现类，回调隐藏DestinationView及传递选择结果
 */
class DestinationView$3 implements BaseRecycleViewAdapter.OnItemClickListener {
    CitySelectTab tab;
    DestinationView destinationView;

    @Override
    public void onItemClick(Object t) {
        onItemSelected((ICityInfo) t);
    }

    /**
     * Dismisses the dialog first, then passes the pick to the tab's item listener, if any.
     */
    public void onItemSelected(ICityInfo info) {
        destinationView.dismiss();
        if(tab.getItemClickListener()!=null){
            tab.getItemClickListener().onItemClick(info);
        }
    }
}
