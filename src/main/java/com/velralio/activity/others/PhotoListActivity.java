/*
 * Lets the user tick pictures from one album bucket and, on the finish button, appends the chosen
 * paths to shared lists on Bimp before closing with RESULT_OK. The complaint tag picks the mode:
 * without it at most one picture goes to Bimp.drr, with it up to MaxPictureCount go to Bimp.cdrr,
 * each alongside a false entry in Bimp.isAlreadyUpload. onCreate reads the extras and sets
 * maxSelect and selectedCount before initGridView, because the adapter is built with maxSelect.
 * The header button shows the pictures already in the target list plus those ticked here.
 */
package com.velralio.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dp.android.elong.BaseActivity;
import com.dp.android.elong.R;
import com.velralio.adapter.ImageGridAdapter;
import com.velralio.hotel.entity.ImageItem;
import com.velralio.hotel.utils.AlbumHelper;
import com.velralio.utils.Bimp;
import com.velralio.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class PhotoListActivity extends BaseActivity {

	// 显示某个相册里面的所有图片列表的GridView控件
	GridView gridView;
	List<ImageItem> imageList;
	// 去获取相册图片的帮助类
	AlbumHelper albumHelper;
	private String complaintTag;

	/**
	 * Message what 0 shows the limit toast using the current maxSelect; the handler is handed to
	 * the adapter, and any other what value is ignored.
	 */
	Handler toastHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(PhotoListActivity.this,
						"最多选择" + maxSelect + "张图片", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};

	ImageGridAdapter gridAdapter;
	TextView countText;

	private int maxSelect;// 最多可以选择的图片数量
	/**
	 * Size of the target Bimp list when the screen opened, so the counter includes pictures picked
	 * on earlier visits.
	 */
	private int selectedCount;
	private int maxPictureCount;// 最大上传图片数量

	private void initGridView() {

		gridView = (GridView) findViewById(R.id.hotel_comment_photolist_gridview);
		// A fully transparent selector keeps the grid from drawing its own press highlight over
		// the cells.
		gridView.setSelector(new ColorDrawable(0));

		if (!StringUtils.isBlankString(complaintTag)) {
			gridAdapter = new ImageGridAdapter(this, imageList, toastHandler,
					maxSelect, complaintTag);
		} else {
			gridAdapter = new ImageGridAdapter(this, imageList, toastHandler,
					maxSelect);
		}
		gridView.setAdapter(gridAdapter);
		gridAdapter.setTextCallback(new ImageGridAdapter.TextCallback() {

			@Override
			public void onCountChanged(int count) {
				// countText is read when the callback fires, so it relies on onCreate having
				// looked it up first; for example 2 paths already in cdrr plus a count of 1 with
				// maxSelect 5 gives 完成(3/5).
				countText.setText("完成" + "(" + (selectedCount + count) + "/"
						+ maxSelect + ")");
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// A click only redraws the grid so each cell reflects the adapter's current
				// selection.
				gridAdapter.notifyDataSetChanged();
				NBSActionInstrumentation.onItemClickExit();
			}

		});
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.photo_list);
		setHeader("相册图片");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(PhotoListActivity.class.getName());
		super.onCreate(savedInstanceState);
		albumHelper = AlbumHelper.getInstance();
		albumHelper.init(getApplicationContext());

		maxPictureCount = getIntent().getIntExtra("MaxPictureCount", 5);
		// Unchecked cast of the serialized bucket list; it is null when no imagelist extra was
		// sent.
		imageList = (List<ImageItem>) getIntent().getSerializableExtra(
				"imagelist");

		complaintTag = getIntent().getStringExtra("CompalintTag");

		// Default is single-picture mode; a non-blank tag switches to the passed limit and takes
		// the starting count from cdrr instead of drr.
		maxSelect = 1;
		selectedCount = Bimp.drr.size();
		if (!StringUtils.isBlankString(complaintTag)) {
			maxSelect = maxPictureCount;
			selectedCount = Bimp.cdrr.size();
		}

		// Must come after maxSelect is set, since the adapter is built with it; the header button
		// is looked up afterwards.
		initGridView();
		countText = (TextView) findViewById(R.id.common_head_finish);
		countText.setText("完成" + "(" + selectedCount + "/" + maxSelect + ")");
		countText.setVisibility(View.VISIBLE);
		countText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				List<String> list = new ArrayList<String>();
				// Paths are collected in the order the map's values iterate, which decides which
				// ones survive the cap below.
				Collection<String> c = gridAdapter.selectedPaths.values();
				Iterator<String> it = c.iterator();
				for (; it.hasNext();) {
					list.add(it.next());
				}

				if (Bimp.act_bool) {
					Bimp.act_bool = false;
				}
				for (int i = 0; i < list.size(); i++) {
					// A blank tag maps to case 1 and any other to case 5, so exactly one branch
					// runs for each path.
					switch (StringUtils.isBlankString(complaintTag) ? 1 : 5) {
					case 1:
						// The cap is on the list's total size, not on picks made here: with
						// maxSelect 1 and one path already in drr, nothing is added.
						if (Bimp.drr.size() < maxSelect) {
							Bimp.drr.add(list.get(i));
						}
						break;
					case 5:
						if (Bimp.cdrr.size() < maxSelect) {
							// The false flag is added in the same step so isAlreadyUpload stays
							// the same length as cdrr.
							Bimp.cdrr.add(list.get(i));
							Bimp.isAlreadyUpload.add(false);
						}
						break;
					}

				}

				// RESULT_OK is sent even when nothing was added, which also makes
				// PhotoAlbumActivity close.
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				back();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		NBSAppInstrumentation.activityCreateEndIns();
	}
	 @Override
	 public void onStop()
     {
            // These lifecycle overrides only report to the instrumentation around the platform
            // calls.
            NBSApplicationStateMonitor.getInstance().activityStopped(PhotoListActivity.class.getName());
            super.onStop();
     }

     @Override
     public void onStart()
     {
            NBSApplicationStateMonitor.getInstance().activityStarted(PhotoListActivity.class.getName());
            super.onStart();
            NBSAppInstrumentation.activityStartEndIns();
     }

     @Override
     public void onResume()
     {
            NBSAppInstrumentation.activityResumeBeginIns(PhotoListActivity.class.getName());
            super.onResume();
            NBSAppInstrumentation.activityResumeEndIns();
     }

     @Override
     public void onRestart()
     {
            NBSAppInstrumentation.activityRestartBeginIns(PhotoListActivity.class.getName());
            super.onRestart();
            NBSAppInstrumentation.activityRestartEndIns();
     }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
