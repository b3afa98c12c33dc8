/*
 * A tile showing an icon, a title and a small mark image, inflated from a layout into itself. The
 * icon and title come from XML attributes, with a default icon when none is given. The setters
 * replace them later.
 */
package com.velralio.android.home.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.velralio.android.home.R;
import com.velralio.cloud.entity.PluginInfo;

public class HomeSmallModuleView extends RelativeLayout {

  private ImageView icon;
  private TextView title;
  private ImageView redPacketMark;

  public HomeSmallModuleView(Context context) {
    this(context, null);
  }

  public HomeSmallModuleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs,
        R.styleable.HpHomeSmallModuleView);
    // The default drawable is used when the layout does not set an icon.
    int resourceId = a.getResourceId(
        R.styleable.HpHomeSmallModuleView_hp_home_small_module_view_icon, R.drawable.hp_home_icon_apartment);
    // Null when the attribute is absent. In that case the title text from the inflated layout is
    // kept.
    String title = a.getString(R.styleable.HpHomeSmallModuleView_hp_home_small_module_view_title);
    a.recycle();

    // Inflating with this view as root attaches the layout's children here and returns this view,
    // which is why the cast to RelativeLayout holds.
    RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext())
        .inflate(R.layout.hp_layout_original_home_small_module_view, this);

    this.icon = (ImageView) layout.findViewById(R.id.module_icon);

    this.title = (TextView) layout.findViewById(R.id.module_title);

    redPacketMark = (ImageView) layout.findViewById(R.id.module_red_packet_mark);

    icon.setImageDrawable(getResources().getDrawable(resourceId));
    if (title != null) {
      this.title.setText(title);
    }
  }

  public void setmIvIcon(@DrawableRes int i) {
    this.icon.setImageResource(i);
  }

  public void setmIvIcon(Drawable drawable) {
    this.icon.setImageDrawable(drawable);
  }

  public void setmTvTitle(String title) {
    this.title.setText(title);
  }

  @Override
  public String toString() {
    return "HomeSmallModuleView [mIvIcon=" + icon + ", mTvTitle=" + title
        + "]";
  }

  public void setRedPacketResource(int resId) {
    redPacketMark.setImageResource(resId);
  }

  public PluginInfo getPluginInfo() {
    return null;
  }
}
