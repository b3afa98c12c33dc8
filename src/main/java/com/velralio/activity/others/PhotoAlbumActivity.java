/*
 * Shows every image bucket returned by the album helper in a grid and opens PhotoListActivity for
 * the tapped bucket, passing along the picture limit and the complaint tag it was itself given.
 * initContentView sets things up in a fixed order: the helper must be initialised before
 * initLocalData asks it for buckets, and buckets must exist before initGridView builds the
 * adapter. When the list screen returns RESULT_OK this screen closes too, so a finished selection
 * drops the user back past the album as well.
 */
package com.velralio.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.R;
import com.velralio.adapter.ImageBucketAdapter;
import com.velralio.hotel.entity.ImageBucket;
import com.velralio.hotel.utils.AlbumHelper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.io.Serializable;
import java.util.List;

/**
 * 这个是用于进行图片浏览时的界面
 */
@NBSInstrumented
public class PhotoAlbumActivity extends BaseActivity {
	// 显示手机里的所有相册的列表控件
	GridView gridView;
	/**
	 * Filled once by initLocalData and shared with the adapter; the click handler indexes it
	 * directly by grid position, so it must keep the same order as the grid.
	 */
	List<ImageBucket> buckets;
	private int maxPictureCount;
	private String complaintTag;
	ImageBucketAdapter adapter;// 自定义的适配器
	AlbumHelper albumHelper;

	private void initGridView() {
		gridView = (GridView) findViewById(R.id.photo_album_gridview);
		adapter = new ImageBucketAdapter(this, buckets);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				Intent intent = new Intent(PhotoAlbumActivity.this,
						PhotoListActivity.class);
				intent.putExtra("MaxPictureCount", maxPictureCount);
				// Only the tapped bucket's own image list is sent, cast to Serializable for the
				// extra; the extra keys, including the spelling CompalintTag, must match what
				// PhotoListActivity reads.
				intent.putExtra("imagelist",
						(Serializable) buckets.get(position).imageList);
				intent.putExtra("CompalintTag", complaintTag);
				startActivityForResult(intent, pictureRequestCode);
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}

	/**
	 * Request code used when opening the list screen; onActivityResult does not compare against
	 * it.
	 */
	public static int pictureRequestCode = 100;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child finishing with RESULT_OK closes this screen as well, whatever the request
		// code; a cancel or any other result code leaves the album open.
		switch (resultCode) {
		case Activity.RESULT_OK:
			back();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initLocalData() {
		// A missing tag is forwarded as it stands to the list screen, which picks its selection
		// mode from it.
		complaintTag = getIntent().getStringExtra("CompalintTag");

		buckets = albumHelper.getImageBuckets(true);

		NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
	}

	@Override
	protected void initContentView() {

		setContentView(R.layout.photo_album);
		setHeader("相册");

		// Falls back to 5 when the caller sets no MaxPictureCount extra.
		maxPictureCount = getIntent().getIntExtra("MaxPictureCount", 5);
		albumHelper =  AlbumHelper.getInstance();
		albumHelper.init(getApplicationContext());

		initLocalData();

		initGridView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing is started before super.onCreate and closed after it, so the whole create step
		// falls inside one traced span.
		NBSTraceEngine.startTracing(PhotoAlbumActivity.class.getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	 @Override
	 public void onStop()
     {
            // These lifecycle overrides only bracket the platform calls with instrumentation
            // reports and add no screen behaviour.
            NBSApplicationStateMonitor.getInstance().activityStopped(PhotoAlbumActivity.class.getName());
            super.onStop();
     }

     @Override
     public void onStart()
     {
            NBSApplicationStateMonitor.getInstance().activityStarted(PhotoAlbumActivity.class.getName());
            super.onStart();
            NBSAppInstrumentation.activityStartEndIns();
     }

     @Override
     public void onResume()
     {
            NBSAppInstrumentation.activityResumeBeginIns(PhotoAlbumActivity.class.getName());
            super.onResume();
            NBSAppInstrumentation.activityResumeEndIns();
     }

     @Override
     public void onRestart()
     {
            NBSAppInstrumentation.activityRestartBeginIns(PhotoAlbumActivity.class.getName());
            super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
     }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
