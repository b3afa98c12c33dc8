/*
 * Connects the pull-to-refresh list to the collection fragment by registering itself as the list's
 * refresh listener. A pull from the top clears the shown favourites and reloads the first page. A
 * pull at the bottom asks for the next page while hasMore allows, otherwise it shows a toast and
 * ends the refresh. The fragment updates hasMore after each page response, and requestPage hands
 * the load back to the fragment.
 */
package com.velralio.hotel.activity.my_hotel.shoucang;

import com.velralio.hotel.activity.my_hotel.PullToRefreshBase;
import com.velralio.hotel.activity.my_hotel.PullToRefreshPinnedSectionListView;
import com.velralio.hotel.base.DialogUtils;

public class MyCollectionDataSource implements PullToRefreshBase.OnRefreshListener {

    private MyCollectionFragment fragment;
    private PullToRefreshPinnedSectionListView listView;
    public boolean hasMore;

    public MyCollectionDataSource(MyCollectionFragment myCollection, PullToRefreshPinnedSectionListView collectionListView) {
        this.fragment = myCollection;
        fragment.getActivity();
        this.listView = collectionListView;
        this.listView.setOnRefreshListener(this);
    }

    @Override
    public boolean onRefresh(int from) {

        // 1 reloads from the first page, 2 loads the next page
        switch (from) {
            case 1:
                fragment.setFavourites(null, false);
                requestPage(true);
                break;
            case 2:
                if (isHasMore()) {
                    requestPage(false);
                    return true;
                } else {
                    String footLoadingNoMoreString = "没有更多内容了哦";
                    DialogUtils.showToast(fragment.getActivity(), footLoadingNoMoreString,true);
                    // No request is sent on this path, so nothing else would end the refresh; it
                    // is completed here.
                    listView.onRefreshComplete();
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    /**
     * notEmpty is passed to loadPage as its refresh flag: true resets the fragment to page 1, and
     * false requests the fragment's current page counter.
     */
    public void requestPage(boolean notEmpty) {
        fragment.loadPage(notEmpty);
    }

}
