/*
 * Lists the activities that can receive a share, one row per ResolveInfo in the supplied list,
 * each row showing an application label and an icon. getView reuses or inflates the row layout and
 * reads the label through the given PackageManager. When the label contains one of several fixed
 * Chinese keywords it picks a bundled icon; otherwise it uses the activity's own icon. The list is
 * stored as given, not copied, so later changes to it appear on the next getCount or getView.
 */
package com.dp.android.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.hotel.ui.R;

import java.util.List;

public class ShareAdapter extends BaseAdapter
{
	private List<ResolveInfo> list;
	private Context context;
	private PackageManager pm;

	public ShareAdapter(List<ResolveInfo> list, Context context,
			PackageManager pm)
	{
		this.list = list;
		this.context = context;
		this.pm = pm;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so rows can only be told apart by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageView share_list_item_icon;
		TextView share_list_item_textview;
		if (convertView == null)
		{
			// Inflated with a null parent, so the root element's own layout parameters are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.share_list_item, null);
		}

		share_list_item_icon = (ImageView) convertView
				.findViewById(R.id.share_list_item_icon);

		share_list_item_textview = (TextView) convertView
				.findViewById(R.id.share_list_item_textview);

		ResolveInfo resolveInfo = (ResolveInfo) getItem(position);

		String appName = resolveInfo.activityInfo.applicationInfo.loadLabel(pm)
				.toString();

		// Any label containing the words for messages or SMS is shown under the single title 短信
		// with the bundled SMS icon, whatever the app's real label is.
		if (appName.contains("信息") || appName.contains("短信"))
		{
			share_list_item_textview.setText("短信");

			share_list_item_icon.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_sms));
		} else if (appName.contains("微博"))
		{
			share_list_item_textview.setText(appName);

			share_list_item_icon.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_weibo));
		} else if (appName.contains("微信"))
		{
			// The activity whose class name contains AddFavoriteUI gets 收藏 appended, so its row
			// differs from the same app's plain share target.
			if (resolveInfo.activityInfo.name.contains("AddFavoriteUI"))
			{
				share_list_item_textview.setText(appName + "收藏");
			} else
			{
				share_list_item_textview.setText(appName);
			}

			share_list_item_icon.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_weixin));
		} else if (appName.contains("电子邮件") || appName.contains("邮件"))
		{
			share_list_item_textview.setText(appName);

			share_list_item_icon.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_email));
		} else
		{
			share_list_item_textview.setText(appName);

			// Unmatched apps keep their own label and the icon loaded from the resolve info.
			share_list_item_icon.setImageDrawable(resolveInfo.loadIcon(pm));
		}

		return convertView;
	}
}
