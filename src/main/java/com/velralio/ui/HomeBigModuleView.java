/*
 * A home-screen tile that fills an icon, title, content and detail text from its styled
 * attributes, then lays a full-size PluginModuleView over everything it inflated. setPluginInfo
 * hands the PluginInfo to that overlay together with a listener. When the overlay reports a
 * changed PluginInfo, the tile stores it and recomputes whether it is clickable, so the tile and
 * the overlay work from the same PluginInfo. The detail line can later be replaced with setDetail
 * or hidden with showDetail.
 */
package com.velralio.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.cloud.entity.PluginInfo;
import com.velralio.hotel.ui.R;

public class HomeBigModuleView extends RelativeLayout {
	private PluginModuleView mPluginModuleView;
	private TextView mTvDetail;
	private PluginInfo mPluginInfo;
	
	public HomeBigModuleView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context, attrs);
	}
	
	public HomeBigModuleView(Context context){
		this(context, null);
	}
	
	private void init(Context context, AttributeSet attrs){
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HomeBigModuleView);
		// Reads index 0 of the styleable. When the attribute is absent, including when attrs is
		// null from the one-argument constructor, it falls back to home_icon_hotel.
		int picId = ta.getResourceId(0, R.drawable.home_icon_hotel);
		// getString returns null for an unset attribute, and the null checks below then keep the
		// layout's own default text.
		String title = ta.getString(1);
		String content = ta.getString(2);
		String detail = ta.getString(3);		
		// Recycling is only done after all four values have been read, because the TypedArray must
		// not be used afterwards.
		ta.recycle();
		
		// With this view as root, the layout's children are attached here and the call returns
		// this view, which is why the cast to RelativeLayout holds.
		RelativeLayout layout = (RelativeLayout)inflate(context, R.layout.layout_original_home_big_module_view, this);
		ImageView ivPic = (ImageView) layout.findViewById(R.id.module_icon);
		TextView tvTitle = (TextView) layout.findViewById(R.id.module_title);
		TextView tvContent = (TextView) layout.findViewById(R.id.module_content);
		mTvDetail = (TextView) layout.findViewById(R.id.module_detail);
		ivPic.setImageDrawable(getResources().getDrawable(picId));
		if(null != title){
			tvTitle.setText(title);
		}
		if(null != content){
			tvContent.setText(content);
		}
		if(null != detail){
			mTvDetail.setText(detail);
		}
		
		
		// The overlay is added after the inflated children and uses MATCH_PARENT, so it covers the
		// whole tile and is drawn above it.
		mPluginModuleView = new PluginModuleView(context);
		mPluginModuleView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPluginModuleView.setDisableLayerBackground(getResources().getDrawable(R.drawable.bg_home_module_view_disable_layer));
		mPluginModuleView.setUpdateLayerBackground(getResources().getDrawable(R.drawable.bg_home_module_view_update_layer));
		addView(mPluginModuleView);
	}
	
	/**
	 * Null info leaves clickability unchanged. Disabled gives false. Otherwise getIsGoH5 gives
	 * true even when an update is pending. Failing that, a pending update gives false, and
	 * anything else gives true.
	 */
	private void setClikable(){
		if(null != mPluginInfo){
			if(mPluginInfo.getDisable()){
				this.setClickable(false);
			}else {
				if(mPluginInfo.getIsGoH5()){
					this.setClickable(true);
				}else {
					if(mPluginInfo.getIsNeedUpdate()){
						this.setClickable(false);
					}else {
						this.setClickable(true);
					}
				}
			}
		}
	}
	
	/**
	 * Only forwards the tile to the overlay.
	 */
	public void addSyncUiModuleView(HomeBigModuleView moduleView){
		mPluginModuleView.addSyncUiModuleView(moduleView);
	}
	
	public PluginInfo getPluginInfo() {
		return mPluginInfo;
	}
	
	public PluginModuleView getPluginModuleView(){
		return mPluginModuleView;
	}
	
	/**
	 * Null clears the text to an empty string, whereas init keeps the layout's default text when
	 * the value is null.
	 */
	public void setDetail(String detail){
		if(null != detail){
			this.mTvDetail.setText(detail);
		}else {
			this.mTvDetail.setText("");
		}
	}
	
	public void setPluginInfo(PluginInfo mPluginInfo) {
		this.mPluginInfo = mPluginInfo;
		// The listener keeps mPluginInfo in step with whatever the overlay later reports.
		this.mPluginModuleView.setPluginInfo(this.mPluginInfo, new PluginModuleView.PluginInfoChangeListener() {
			
			@Override
			public void onPluginInfoChanged(PluginInfo pluginInfo) {
				HomeBigModuleView.this.mPluginInfo = pluginInfo;
				setClikable();
			}
		});
		// Applies clickability right away for the new info instead of waiting for a change
		// callback.
		setClikable();
	}
	
	
	public void showDetail(boolean showDetail){
		if(showDetail){
			mTvDetail.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE keeps the text's space, so the tile's layout does not shift.
			mTvDetail.setVisibility(View.INVISIBLE);
		}
	}
	
}
