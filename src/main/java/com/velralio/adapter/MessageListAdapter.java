/*
 * Shows message-box entries in a list. Each row shows a title, content and date, an arrow icon
 * only for new messages, and a delete control whose visibility follows the shared medit flag. Row
 * views are recycled through a ViewHolder kept as a keyed tag.
 */
package com.velralio.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.activity.others.MessageBoxActivity;
import com.velralio.entity.MessageBoxItem;
import com.velralio.hotel.ui.R;

import java.util.List;

/**
 * 类描述：消息列表适配器
 * 
 */

public class MessageListAdapter extends BaseAdapter
{
	List<MessageBoxItem> contentList;
	MessageBoxActivity ctx;
	LayoutInflater inflater;
	Handler handler;
	/**
	 * Edit-mode switch read by getView for every row; rows already on screen keep their old
	 * delete-button visibility until getView runs for them again.
	 */
	public boolean medit;

	public MessageListAdapter(MessageBoxActivity contex,
			List<MessageBoxItem> contentList, Handler handler)
	{
		this.contentList = contentList;
		this.ctx = contex;
		inflater = ctx.getLayoutInflater();
		this.handler = handler;
	}

	public int getCount()
	{
		return contentList.size();
	}

	public Object getItem(int position)
	{
		return contentList.get(position);
	}

	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// The holder is stored under the layout id as tag key, so a recycled view without that
		// keyed tag is thrown away and a fresh row is inflated.
		if (convertView != null
				&& convertView.getTag(R.layout.messagebox_list_item) != null)
			holder = (ViewHolder) convertView
					.getTag(R.layout.messagebox_list_item);
		else
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.messagebox_list_item, null);
			holder.rlLayout = (RelativeLayout) convertView
					.findViewById(R.id.messagelayout);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.message_title);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.message_content);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.message_date);
			convertView.setTag(R.layout.messagebox_list_item, holder);
		}

		// Looked up on every call rather than cached in the holder, so it works the same for new
		// and recycled rows.
		convertView.findViewById(R.id.hotel_favorites_delete).setVisibility(
				medit ? View.VISIBLE : View.GONE);

		// 图标
		ImageView iv_arrow = (ImageView) convertView
				.findViewById(R.id.iv_arrow);

		MessageBoxItem item = contentList.get(position);

		// Both branches set visibility because a recycled row may still show the arrow from an
		// earlier new message.
		if(item.isNewMessage()){
			iv_arrow.setVisibility(View.VISIBLE);
		}else{
			iv_arrow.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(item.getTitle());
		holder.tvContent.setText(item.getContent());
		holder.tvDate.setText(item.getmDate());

		return convertView;
	}

	class ViewHolder
	{
		RelativeLayout rlLayout;
		TextView tvTitle;
		TextView tvContent;
		TextView tvDate;
	}
}
