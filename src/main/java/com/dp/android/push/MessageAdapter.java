/*
 * Lists messages as rows and reacts to taps on them. getView inflates or recycles a row, keeps its
 * four TextViews in a MessageHolder stored as the view's tag, and setDataToView fills them from
 * the message at that position. Each bind attaches an ItemOnclickListener holding the row
 * position. A tap marks the message read in memory, writes that to the database on a background
 * thread, redraws the list and opens either a web page or a detail screen.
 */
package com.dp.android.push;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dp.android.elong.Utils;
import com.velralio.activity.others.WebViewActivity;
import com.velralio.hotel.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

class MessageAdapter extends BaseAdapter {
	private ArrayList<Message> messages;
	private MessageBoxActivity activity;

	MessageAdapter(MessageBoxActivity activity) {
		this.activity = activity;
	}

	/**
	 * Positions outside 0..size-1 are ignored. A field is hidden when its value is empty (or, for
	 * time, not positive), so a recycled row never keeps text from an earlier message. A type
	 * other than 1 or 2 leaves the new tag as the recycled row had it.
	 */
	private void setDataToView(MessageHolder messageHolder, int pos) {
		if (pos >= 0 && pos <= messages.size() - 1) {
			Message message = messages.get(pos);
			if (!Utils.isEmptyString(message.content)) {
				messageHolder.itemContent.setVisibility(View.VISIBLE);
				messageHolder.itemContent.setText(message.content);
			} else {
				messageHolder.itemContent.setVisibility(View.GONE);
			}
			if (!Utils.isEmptyString(message.title)) {
				messageHolder.itemTitle.setVisibility(View.VISIBLE);
				messageHolder.itemTitle.setText(message.title);
			} else {
				messageHolder.itemTitle.setVisibility(View.GONE);
			}
			if (message.time > 0) {
				messageHolder.itemTime.setVisibility(View.VISIBLE);
				messageHolder.itemTime.setText(Utils.getDateString(message.time));
			} else {
				messageHolder.itemTime.setVisibility(View.GONE);
			}
			// type 1 marks an unread message, type 2 a read one
			if (message.type == 1) {
				messageHolder.itemNewTag.setVisibility(View.VISIBLE);
			} else if (message.type == 2) {
				messageHolder.itemNewTag.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getCount() {
		// This is zero until setData supplies a list. setData does not notify the view, so the
		// data must be set before the adapter is attached, as MessageBoxActivity does.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed through getItem, and the position doubles as the row id.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageHolder messageHolder;
		// Only a freshly inflated row looks up its child views. A recycled row reuses the holder
		// kept in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.push_box_item, null);
			messageHolder = new MessageHolder();
			messageHolder.itemTitle = (TextView) convertView.findViewById(R.id.push_box_item_title);
			messageHolder.itemContent = (TextView) convertView.findViewById(R.id.push_box_item_content);
			messageHolder.itemTime = (TextView) convertView.findViewById(R.id.push_box_item_time);
			messageHolder.itemNewTag = (TextView) convertView.findViewById(R.id.push_box_item_new);
			convertView.setTag(messageHolder);
		} else {
			messageHolder = (MessageHolder) convertView.getTag();
		}
		setDataToView(messageHolder, position);
		// A new listener is attached on every bind, because a recycled row may now show a
		// different position.
		convertView.findViewById(R.id.push_box_item_con).setOnClickListener(new ItemOnclickListener(position));
		return convertView;
	}

	void setData(ArrayList<Message> objs) {
		messages = objs;
	}

	private class MessageHolder {
		private TextView itemTitle;
		private TextView itemContent;
		private TextView itemTime;
		private TextView itemNewTag;
	}

	private class ItemOnclickListener implements View.OnClickListener {
		private int position;

		private ItemOnclickListener(int position) {
			this.position = position;
		}

		/**
		 * Runs the write off the UI thread. It stores msg.type on every row whose time equals
		 * msg.time, so it has to be called after the type is changed.
		 */
		private void updateSqlData(final Message msg) {
			new Thread() {
				@Override
				public void run() {
					MessageDao dao = new MessageDao(activity);
					dao.updateMessageType(msg.type, msg.time);
				}
			}.start();
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			if (position >= 0 && position <= messages.size() - 1) {
				Message msg = messages.get(position);
				// The message is marked read (type 2) before it is persisted and redrawn. That way
				// the redraw hides the new tag and updateSqlData writes the new type.
				msg.type = 2;
				updateSqlData(msg);
				notifyDataSetChanged();
				// A message with a URL opens in the web view. Otherwise its title, content and
				// time go to the detail screen as extras.
				if (!Utils.isEmptyString(msg.url)) {
					Intent intent = new Intent(activity, WebViewActivity.class);
					intent.putExtra("title", msg.title);
					intent.putExtra("url", msg.url);
					activity.startActivity(intent);
				} else {
					Intent intent = new Intent(activity, MessageContentActivity.class);
					intent.putExtra("title", msg.title);
					intent.putExtra("content", msg.content);
					intent.putExtra("time", msg.time);
					activity.startActivity(intent);
				}
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}
}
