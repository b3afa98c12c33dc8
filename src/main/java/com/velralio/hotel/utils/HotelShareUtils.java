/*
 * Builds share content from the server's share templates, which are looked up by string keys, and
 * copies the chosen template's link, title, description and cover image into a ShareUrlText. It
 * also picks the app name shown for sharing based on the environment, and picks a description
 * template by position.
 */
package com.velralio.hotel.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.velralio.android.hotel.R;
import com.velralio.hotel.entity.HotelShareInfoEntity;
import com.velralio.hotel.entity.Share.HotelResponseShareInfo;
import com.velralio.hotel.entity.Share.ShareUrlText;

public class HotelShareUtils {

	public static String getShareAppName(Context context) {
		if (context == null)
			return "海鸥出行app";
		if (HotelEnvironmentUtils.isTargetEnvironment(context)) {
			return "云帆出行";
		}
		return "海鸥出行app";
	}

	/**
	 * 根据分享类型构建分享内容
	 * 
	 * @param shareObject
	 * @param defaultType
	 * @return
	 */
	public static ShareUrlText buildShareText(
			HotelResponseShareInfo shareObject, int defaultType, Bitmap bitmap) {
		return buildShareTextInternal(shareObject, defaultType, bitmap, false);
	}

	public static ShareUrlText buildShareTextInternal(
			HotelResponseShareInfo shareObject, int defaultType, Bitmap bitmap,
			boolean return2Mutil) {
		if (shareObject == null || shareObject.getShareTemplates() == null)
			return null;

		ShareUrlText shareText = new ShareUrlText();
		HotelShareInfoEntity infoEntity = null;

		// defaultType 3 uses template "3" with shareType 0, and defaultType 1 uses "2" with
		// shareType 3. For defaultType 0, return2Mutil picks "8" with shareType 2 and its path;
		// otherwise "1" is used, with shareType 3 only when a bitmap is given. Any other value
		// selects no template.
		if (defaultType == 3) {
			infoEntity = shareObject.getShareTemplates().get("3");
			shareText.shareType = 0;
		} else if (defaultType != 0) {
			if (defaultType == 1) {
				infoEntity = shareObject.getShareTemplates().get("2");
				shareText.shareType = 3;
			}
		} else {
			// miniprogrme
			if (return2Mutil) {
				infoEntity = shareObject.getShareTemplates().get("8");
				shareText.shareType = 2;
				if (infoEntity != null) {
					shareText.path = infoEntity.getPath();
				}

			} else {
				infoEntity = shareObject.getShareTemplates().get("1");
				if (bitmap != null) {
					shareText.shareType = 3;
				}
			}
		}

		// Without a matching template the fields keep their defaults, but an object is still
		// returned rather than null.
		if (infoEntity != null) {
			shareText.link = infoEntity.getLinkUrl();
			shareText.title = infoEntity.getTitle();
			shareText.desc = infoEntity.getDesc();
			shareText.imgUrl = infoEntity.getCoverImage();
			shareText.drawbaleId = R.drawable.ih_shared_icon;
		}
		return shareText;
	}

	/**
	 * 获取分享描述
	 * 
	 * @param shareObject
	 * @param position
	 * @return
	 */
	public static String getShareDesc(HotelResponseShareInfo shareObject,
			int position) {
		if (shareObject == null || shareObject.getShareTemplates() == null) {
			return "";
		}
		HotelShareInfoEntity infoEntity = null;
		// Position 4 reads template "6" and position 2 reads template "4"; any other position, or
		// an empty description, yields "".
		if (4 == position) {
			infoEntity = shareObject.getShareTemplates().get("6");
		} else if (2 == position) {
			infoEntity = shareObject.getShareTemplates().get("4");
		}

		if (infoEntity != null && StringUtils.isNotEmpty(infoEntity.getDesc())) {
			return infoEntity.getDesc();
		}

		return "";
	}

}
