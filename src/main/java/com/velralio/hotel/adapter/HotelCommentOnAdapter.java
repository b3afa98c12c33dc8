package com.velralio.hotel.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.hotel.entity.HotelCommentItem;
import com.velralio.hotel.entity.RoomGroup;
import com.velralio.hotel.interfaces.HotelCommentPopRoomListen;

import java.util.List;

public class HotelCommentOnAdapter extends BaseAdapter {

    private final Activity activity;
    private final boolean specialProject;
    private final List<HotelCommentItem> comments;
    private final int type;
    private final int itemWidth;
    private int contentWidth;
    private boolean quietPlay;
    private List<RoomGroup> roomGroups;
    private HotelCommentPopRoomListen roomPopListener;

    public HotelCommentOnAdapter(Activity activity, boolean specialProject, List<HotelCommentItem> comments, int type, int itemWidth) {
        this.activity = activity;
        this.specialProject = specialProject;
        this.comments = comments;
        this.type = type;
        this.itemWidth = itemWidth;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setRoomGroups(List<RoomGroup> roomGroups) {
        this.roomGroups = roomGroups;
    }

    public void setRoomPopListener(HotelCommentPopRoomListen roomPopListener) {
        this.roomPopListener = roomPopListener;
    }

    public void setQuietPlay(boolean quietPlay) {
        this.quietPlay = quietPlay;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(activity));
            row.addView(new TextView(activity));
            row.addView(new TextView(activity));
        }
        final HotelCommentItem item = comments.get(position);
        ((TextView) row.getChildAt(0)).setText(item.getUserName() + "  " + item.getScore() + "分");
        TextView content = (TextView) row.getChildAt(1);
        content.setText(item.getCommentDes());
        if (contentWidth > 0) {
            content.setMaxWidth(contentWidth);
        }
        TextView room = (TextView) row.getChildAt(2);
        room.setText(item.getRoomTypeName());
        boolean roomKnown = !specialProject && hasRoomGroup(item.getRoomTypeName());
        room.setVisibility(TextUtils.isEmpty(item.getRoomTypeName()) ? View.GONE : View.VISIBLE);
        room.setOnClickListener(roomKnown && roomPopListener != null ? v -> roomPopListener.onRoomNameClick(item.getRoomTypeName()) : null);
        return row;
    }

    private boolean hasRoomGroup(String roomName) {
        if (roomGroups == null || roomName == null) {
            return false;
        }
        for (RoomGroup group : roomGroups) {
            if (group != null && group.getRoomInfo() != null && roomName.equals(group.getRoomInfo().getName())) {
                return true;
            }
        }
        return false;
    }
}
