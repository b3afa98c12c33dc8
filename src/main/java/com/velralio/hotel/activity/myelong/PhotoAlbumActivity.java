/*
 * Shows the device's photo albums in a grid and passes the chosen album's images to
 * PhotoListActivity for picking. initContentView reads the maximum picture count (default 5), sets
 * up AlbumHelper, and loads the buckets before building the grid, because the adapter is given
 * that list. A tap sends the bucket's images, the count and the complaint tag on unchanged and
 * waits for a result. When PhotoListActivity returns RESULT_OK, this page closes too.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velralio.android.hotel.R;
import com.velralio.hotel.adapter.ImageBucketAdapter;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.ImageBucket;
import com.velralio.hotel.utils.AlbumHelper;
import com.velralio.hotel.utils.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.List;

@NBSInstrumented
public class PhotoAlbumActivity extends PluginBaseActivity {
	GridView albumGrid;
	AlbumHelper albumHelper;
	ImageBucketAdapter bucketAdapter;
	
	private int maxPictureCount ;
	private String complaintTag;
	/**
	 * 0x64 is 100; onActivityResult here acts on the result code alone, not this code.
	 */
	public static int photoListRequestCode = 0x64;
	
	List<ImageBucket> imageBuckets;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK, so this page closes after a completed pick and stays open
		// after a cancel.
		if (-1 == resultCode) { 
			this.back();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initDelayHandler() {

		albumGrid = (GridView) this.findViewById(R.id.photo_album_gridview);
		// The adapter gets the bucket list that initLocalData loaded, so initLocalData must run
		// first.
		bucketAdapter = new ImageBucketAdapter(this, imageBuckets);
		albumGrid.setAdapter(bucketAdapter);

		albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unused")
			@Override
			public void onItemClick(AdapterView<?> in_parent, View view,
					int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				Intent intent = new Intent(PhotoAlbumActivity.this,PhotoListActivity.class);
				intent.putExtra("MaxPictureCount", maxPictureCount);
				// Position indexes imageBuckets directly, since the grid's adapter was built from
				// the same list.
				intent.putExtra("imagelist",(Serializable) imageBuckets.get(position).imageList);
				intent.putExtra("CompalintTag", complaintTag);
				startActivityForResult(intent, photoListRequestCode);
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}

	private void initLocalData() {
		// The tag is read under the key spelled "CompalintTag" and passed on under the same key.
		complaintTag = getIntent().getStringExtra("CompalintTag");
		// The true argument is passed to AlbumHelper, which decides its meaning.
		imageBuckets = albumHelper.getImageBuckets(true);
		NBSBitmapFactoryInstrumentation
				.decodeResource(getResources(),
						R.drawable.ih_icon_addpic_unfocused);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_photo_album);
		setHeader("相册");
		// Without the extra, up to 5 pictures may be picked.
		maxPictureCount = getIntent().getIntExtra("MaxPictureCount", 5);
		albumHelper = AlbumHelper.getInstance();
		albumHelper.init(getApplicationContext());

		initLocalData();
		initDelayHandler();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(PhotoAlbumActivity.class.getName());
		super.onCreate(savedInstanceState);
		// The status bar is set up after super.onCreate.
		StatusBarUtil.initStatusBar(this);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation
				.activityRestartBeginIns(PhotoAlbumActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(PhotoAlbumActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(PhotoAlbumActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				PhotoAlbumActivity.class.getName());
		super.onStop();
	}
	

}
