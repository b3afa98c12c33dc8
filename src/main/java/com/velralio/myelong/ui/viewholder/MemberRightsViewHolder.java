package com.velralio.myelong.ui.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velralio.myelong.entity.UserRights;

/**
 * One cell of the member rights grid: the right's icon above its name.
 */
public class MemberRightsViewHolder extends LinearLayout {
    private final ImageView iconIv;
    private final TextView nameTv;

    public MemberRightsViewHolder(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        iconIv = new ImageView(context);
        nameTv = new TextView(context);
        nameTv.setGravity(Gravity.CENTER);
        addView(iconIv);
        addView(nameTv);
    }

    public void setDataToView(UserRights rights) {
        nameTv.setText(rights == null ? "" : rights.name);
        if (rights != null && rights.icon != null && rights.icon.length() > 0) {
            ImageLoader.getInstance().displayImage(rights.icon, iconIv);
        }
    }
}
