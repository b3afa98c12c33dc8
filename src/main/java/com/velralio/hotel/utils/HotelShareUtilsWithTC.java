/*
 * Starts sharing through ElongShareUtil with itself as the ShareContentListener. It uses the fixed
 * id 1 when typedShare is set, and the general shareContent call otherwise. withShareInfo only
 * checks that share templates exist before starting; the share info itself is not passed on.
 */
package com.velralio.hotel.utils;

import android.content.Context;

import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.sharelibrary.ElongShareUtil;
import com.velralio.sharelibrary.ShareContentListener;

public class HotelShareUtilsWithTC  implements ShareContentListener{

	private boolean typedShare = false;
	private boolean published=false;
	private boolean sharing ;

	public HotelShareUtilsWithTC withShareInfo(Context context,
			HotelResponseShareInfo shareObject) {

		if (shareObject == null || shareObject.getShareTemplates() == null) {
			return this;
		}

		doShare(context,this);

		return this;
	}

	public boolean isSharing() {
		return sharing;
	}

	public void notifyShareStatus(boolean isSharing) {
	}

	public void setTypedShare(boolean typedShare) {
		this.typedShare = typedShare;
	}

	public boolean isPublished() {
		return published;
	}

	public void setPublished(boolean published) {
		this.published = published;
	}

	public void doShare(Context container, ShareContentListener listener) {

		// typedShare 时按页面标识 1 分享
		if (ElongShareUtil.getInstance() != null) {
			// setTypedShare must be called before withShareInfo to pick the id path. No share
			// starts if ElongShareUtil.getInstance() returns null.
			if (typedShare) {
				ElongShareUtil.getInstance().shareContentById(container,
						1, listener);
			} else {
				ElongShareUtil.getInstance().shareContent(container, listener);
			}
		}
	}


}
