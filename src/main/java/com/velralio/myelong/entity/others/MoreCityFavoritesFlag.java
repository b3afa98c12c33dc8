package com.velralio.myelong.entity.others;

import java.io.Serializable;

/**
 * Paging flag of the favourites answer.
 */
public class MoreCityFavoritesFlag implements Serializable {
    public boolean more;
    public int pageIndex;
    public boolean hasMoreHotelFavoritesOrderFlag;
    public boolean hasMoreGlobalHotelFavoritesOrderFlag;
    public boolean hasMoreLongStayFavoritesFlag;
    public boolean hasMoreShortRentFavoritesFlag;

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** True when more favourites follow this page. */
    public boolean hasMore() {
        return more || hasMoreHotelFavoritesOrderFlag || hasMoreGlobalHotelFavoritesOrderFlag || hasMoreLongStayFavoritesFlag
                || hasMoreShortRentFavoritesFlag;
    }
}
