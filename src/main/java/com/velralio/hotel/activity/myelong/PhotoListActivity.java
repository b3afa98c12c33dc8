/*
 * Lets the user pick photos from a grid and appends the picks to one of two shared lists on Bimp.
 * onCreate reads a cap, the image list and a tag from the intent. Whether the tag is empty decides
 * two things: the cap (1, or the MaxPictureCount extra) and whether Bimp.drr or Bimp.cdrr receives
 * the picks. The grid adapter reports count changes through a callback that relabels the finish
 * button. Pressing finish copies the adapter's selectedPaths into the chosen list up to the cap,
 * sets RESULT_OK and goes back.
 */
package com.velralio.hotel.activity.myelong;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velralio.android.hotel.R;
import com.velralio.base.utils.ToastUtil;
import com.velralio.adapter.ImageGridAdapter;
import com.velralio.hotel.base.PluginBaseActivity;
import com.velralio.hotel.entity.ImageItem;
import com.velralio.hotel.utils.AlbumHelper;
import com.velralio.utils.Bimp;
import com.velralio.hotel.utils.StatusBarUtil;
import com.velralio.hotel.utils.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册图片列表界面
 */
@NBSInstrumented
public class PhotoListActivity extends PluginBaseActivity {

	/**
	 * Unchecked cast of the "imagelist" extra, handed to the grid adapter in initDelayHandler.
	 */
	List<ImageItem> imageList;

	GridView gridView;

	ImageGridAdapter gridAdapter;

	AlbumHelper albumHelper;

	TextView finishButton;

	/**
	 * Number of paths already in the chosen Bimp list when the screen opened; the button label
	 * adds the adapter's count to it.
	 */
	private int selectedCount;
	/**
	 * Effective cap: 1 when the tag is empty, otherwise maxPictureCount. It is given to the
	 * adapter and also stops appends on finish.
	 */
	private int maxCount;

	// 最多可选图片数量
	private int maxPictureCount;

	/**
	 * Read from the "CompalintTag" extra; whether it is empty picks the adapter constructor, the
	 * cap and the target list.
	 */
	private String complaintTag;

	/**
	 * Passed to the adapter; a message with what 0 shows a toast naming maxCount, and other codes
	 * do nothing.
	 */
	Handler messageHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ToastUtil.showText(PhotoListActivity.this,
						"最多选择" + maxCount + "张图片");
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void initContentView() {
		setContentView(R.layout.ih_photo_list);
		setHeader("相册图片");

	}

	/**
	 * Needs imageList, maxCount and complaintTag already set, so onCreate calls it only after
	 * reading the intent.
	 */
	private void initDelayHandler() {
		gridView = (GridView) findViewById(R.id.hotel_comment_photolist_gridview);
		// A transparent selector hides the grid's default pressed highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		if (!StringUtils.isEmpty(complaintTag)) {
			gridAdapter = new ImageGridAdapter(this, imageList,
					messageHandler, maxCount, complaintTag);
		} else {
			gridAdapter = new ImageGridAdapter(this, imageList,
					messageHandler, maxCount);
		}
		gridView.setAdapter(gridAdapter);

		gridAdapter.setTextCallback(new ImageGridAdapter.TextCallback() {

			public void onCountChanged(int count) {

				// Label is stored plus newly picked over the cap, e.g. 2 stored, 1 picked, cap 5
				// gives 完成(3/5). finishButton is read when this runs, not when it is registered;
				// onCreate assigns it right after initDelayHandler returns.
				finishButton.setText("完成" + "(" + (selectedCount + count) + "/"
						+ maxCount + ")");

			}

		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				// A tap only redraws all cells; nothing in this listener changes the selection.
				gridAdapter.notifyDataSetChanged();
				NBSActionInstrumentation.onItemClickExit();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(PhotoListActivity.class.getName());
		super.onCreate(savedInstanceState);

		StatusBarUtil.setStatusBarColor(this);
		albumHelper = AlbumHelper.getInstance();
		albumHelper.init(getApplicationContext());

		// 最多可选图片数量
		maxPictureCount = getIntent().getIntExtra("MaxPictureCount", 5);

		imageList = (List<ImageItem>) getIntent().getSerializableExtra(
				"imagelist");

		complaintTag = getIntent().getStringExtra("CompalintTag");

		// When StringUtils.b accepts the tag, only one picture may be chosen and the count starts
		// from Bimp.drr; otherwise it starts from Bimp.cdrr.
		if (StringUtils.isEmpty(complaintTag)) {
			// Empty tag: cap 1 and the count starts from Bimp.drr, so one path already in drr
			// gives 完成(1/1).
			maxCount = 1;
			selectedCount = Bimp.drr.size();
		} else {
			maxCount = maxPictureCount;
			selectedCount = Bimp.cdrr.size();
		}

		initDelayHandler();

		finishButton = (TextView) findViewById(R.id.common_head_finish);

		finishButton.setText("完成" + "(" + selectedCount + "/" + maxCount + ")");

		finishButton.setVisibility(View.VISIBLE);

		finishButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);

				// Copies the values of the adapter's selectedPaths map, so picks are appended in
				// that map's iteration order.
				List selectedPhotoList = new ArrayList();
				for (Object value : gridAdapter.selectedPaths.values()) {
					selectedPhotoList.add(value);
				}

				if (Bimp.act_bool) {
					Bimp.act_bool = false;
				}

				// Each add is skipped once the list holds maxCount items, so surplus picks are
				// dropped; with 3 in Bimp.cdrr and 4 picked, only 2 are added.
				for (int i = 0; i < selectedPhotoList.size(); i++) {

					// The target list follows the tag: with a tag the picks reach Bimp.cdrr, with a
					// matching entry in Bimp.isAlreadyUpload, and without one they go to Bimp.drr.
					switch (StringUtils.isEmpty(complaintTag) ? 1 : 5) {

					case 1:

						// The check counts paths already in drr, so with cap 1 and one path stored
						// every pick is dropped.
						if (Bimp.drr.size() < maxCount) {
							((List) Bimp.drr).add(selectedPhotoList.get(i));
						}

						break;

					case 5:

						if (Bimp.cdrr.size() < maxCount) {
							((List) Bimp.cdrr).add(selectedPhotoList.get(i));
							// One false entry is added to isAlreadyUpload per path added to cdrr,
							// keeping the two lists the same length.
							Bimp.isAlreadyUpload.add(false);
						}

						break;

					}

				}

				// The result Intent carries no extras; the picks are left in the Bimp lists.
				Intent intent = new Intent();

				setResult(RESULT_OK, intent);

				back();
				NBSActionInstrumentation.onClickEventExit();

			}

		});
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// These lifecycle overrides only bracket the super call with the monitoring agent's hooks.
		NBSAppInstrumentation.activityRestartBeginIns(PhotoListActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(PhotoListActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(PhotoListActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(PhotoListActivity.class.getName());
		super.onStop();
	}
}
