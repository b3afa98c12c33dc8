/*
 * Lets a logged-in user file a bug. The form's pick lists come from the "dataInfo" JSON stored in
 * preferences, and the submit button sends a createBug request built from the fields, device
 * details and the picked list entries. Pictures chosen in MultiImageSelectorActivity are uploaded
 * one at a time: a worker thread reads each file, handler turns its content into an uploadImage
 * request, and each reply or failure moves uploadIndex on to the next path. Each returned url is
 * kept in imageUrls and written into the bug's steps as an img tag. Both request kinds share
 * onTaskPost and are told apart by their ZbugAPI tag.
 */
package com.velralio.android.zbug.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.android.zbug.R;
import com.velralio.android.zbug.activity.utils.SystemUtils;
import com.velralio.android.zbug.activity.utils.Utils;
import com.velralio.android.zbug.dialog.ZbugAPI;
import com.velralio.android.zbug.engine.CreateBugReq;
import com.velralio.android.zbug.engine.GetInfoResp;
import com.velralio.android.zbug.engine.PairInfo;
import com.velralio.android.zbug.engine.UploadImageReq;
import com.velralio.android.zbug.engine.adapter.AutoCompleteTextViewAdapter;
import com.velralio.android.zbug.engine.adapter.SpinnerAdapter;
import com.velralio.framework.net.error.NetFrameworkError;
import com.velralio.framework.netmid.ElongRequest;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.framework.netmid.response.StringResponse;
import com.velralio.imageselectors.MultiImageSelectorActivity;
import com.velralio.utils.BDLocationManager;
import com.velralio.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CreateBugActivity extends BaseVolleyActivity<IResponse<?>> {

	/**
	 * Request code that ties onActivityResult back to the picture picker started in onClick.
	 */
	private static final int MULTIIMAGESELECTORACTIVITY = 10;

	private EditText et_create_bug_title;

	private EditText et_create_bug_steps;

	private TextView tv_create_bug_select_image;

	private Button bt_create_bug_sub;
	
	private Button bt_create_bug_select_image;

	private EditText et_create_bug_keywords;

	private EditText et_create_bug_result;

	private EditText et_create_bug_expect;

	private Spinner sp_create_bug_product;

	private Spinner sp_create_bug_project;

	private Spinner sp_create_bug_openedBuild;

	private AutoCompleteTextView sp_create_bug_assignedTo;

	private Spinner sp_create_bug_severity;

	private Spinner sp_create_bug_pri;

	private Spinner sp_create_bug_moduleoption;

	private AutoCompleteTextView sp_create_bug_mailto;

	/**
	 * Urls returned by successful uploads, in reply order. reqCreateBug turns each into an img tag
	 * in the steps, and the label shows its size.
	 */
	private List<String> imageUrls = new ArrayList<String>();

	private SpinnerAdapter productAdapter;

	private SpinnerAdapter projectAdapter;

	private SpinnerAdapter buildsAdapter;

	private AutoCompleteTextViewAdapter usersAdapter;

	private AutoCompleteTextViewAdapter usersMailtoAdapter;

	private SpinnerAdapter severityAdapter;

	private SpinnerAdapter priAdapter;

	private SpinnerAdapter moduleAdapter;

	/**
	 * Set only when a suggestion is tapped in the assignee box. Text typed without a tap leaves it
	 * null or at the earlier pick, and while it is null no assignee is sent.
	 */
	private PairInfo assignedToPairInfo;

	private PairInfo mailtoPairInfo;

	/**
	 * Parsed from the "dataInfo" string that LoginActivity stores after getInfo. It supplies every
	 * list shown in the form.
	 */
	private GetInfoResp getInfoResp;

	/**
	 * Paths returned by the picker. They are replaced on each new pick, while urls from earlier
	 * picks stay in imageUrls.
	 */
	private ArrayList<String> selectResult;

	/** Index in selectResult of the picture being uploaded; the next one goes when its reply is in. */
	private int uploadIndex;

	@Override
	protected void initContentView() {
		setContentView(R.layout.act_zbug_create_bug);
		et_create_bug_title = (EditText) findViewById(R.id.et_create_bug_title);
		et_create_bug_steps = (EditText) findViewById(R.id.et_create_bug_steps);
		tv_create_bug_select_image = (TextView) findViewById(R.id.tv_create_bug_select_image);
		et_create_bug_keywords = (EditText) findViewById(R.id.et_create_bug_keywords);
		et_create_bug_result = (EditText) findViewById(R.id.et_create_bug_result);
		et_create_bug_expect = (EditText) findViewById(R.id.et_create_bug_expect);

		bt_create_bug_sub = (Button) findViewById(R.id.bt_create_bug_sub);
		bt_create_bug_sub.setOnClickListener(this);
		bt_create_bug_select_image = (Button) findViewById(R.id.bt_create_bug_select_image);
		bt_create_bug_select_image.setOnClickListener(this);

		sp_create_bug_product = (Spinner) findViewById(R.id.sp_create_bug_product);
		sp_create_bug_project = (Spinner) findViewById(R.id.sp_create_bug_project);
		sp_create_bug_openedBuild = (Spinner) findViewById(R.id.sp_create_bug_openedBuild);
		sp_create_bug_assignedTo = (AutoCompleteTextView) findViewById(R.id.sp_create_bug_assignedTo);

		sp_create_bug_severity = (Spinner) findViewById(R.id.sp_create_bug_severity);
		sp_create_bug_pri = (Spinner) findViewById(R.id.sp_create_bug_pri);
		sp_create_bug_moduleoption = (Spinner) findViewById(R.id.sp_create_bug_moduleoption);

		sp_create_bug_mailto = (AutoCompleteTextView) findViewById(R.id.sp_create_bug_mailto);

		// Without stored info there is nothing to fill the lists with, so the user is told to log
		// in again and the screen closes.
		String dataInfo = getPrefrences().getString("dataInfo", null);
		if (dataInfo != null) {
			getInfoResp = JSON.parseObject(dataInfo, GetInfoResp.class);
			setListData();
		} else {
			Toast.makeText(CreateBugActivity.this, "请重新登录", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Binds each spinner and suggestion box to one list of GetInfoResp. The two suggestion boxes
	 * share the users list but use separate adapters, and each starts suggesting after one typed
	 * character.
	 */
	private void setListData() {
		productAdapter = new SpinnerAdapter(getInfoResp.getProducts(),
				CreateBugActivity.this);
		sp_create_bug_product.setAdapter(productAdapter);

		projectAdapter = new SpinnerAdapter(getInfoResp.getProjects(),
				CreateBugActivity.this);
		sp_create_bug_project.setAdapter(projectAdapter);

		buildsAdapter = new SpinnerAdapter(getInfoResp.getBuilds(),
				CreateBugActivity.this);
		sp_create_bug_openedBuild.setAdapter(buildsAdapter);

		usersAdapter = new AutoCompleteTextViewAdapter(getInfoResp.getUsers(),
				CreateBugActivity.this);
		sp_create_bug_assignedTo.setThreshold(1);
		sp_create_bug_assignedTo.setAdapter(usersAdapter);
		sp_create_bug_assignedTo
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The entry is read back through the box's own adapter. Its value is what
						// the box shows, while its name is what reqCreateBug sends.
						assignedToPairInfo = (PairInfo) sp_create_bug_assignedTo
								.getAdapter().getItem(position);
						sp_create_bug_assignedTo
								.setText(assignedToPairInfo.getValue());

					}
				});
		severityAdapter = new SpinnerAdapter(getInfoResp.getSeverity(),
				CreateBugActivity.this);
		sp_create_bug_severity.setAdapter(severityAdapter);

		priAdapter = new SpinnerAdapter(getInfoResp.getPri(),
				CreateBugActivity.this);
		sp_create_bug_pri.setAdapter(priAdapter);

		moduleAdapter = new SpinnerAdapter(getInfoResp.getModuleOptionMenu(),
				CreateBugActivity.this);
		sp_create_bug_moduleoption.setAdapter(moduleAdapter);

		usersMailtoAdapter = new AutoCompleteTextViewAdapter(
				getInfoResp.getUsers(), CreateBugActivity.this);
		sp_create_bug_mailto.setThreshold(1);
		sp_create_bug_mailto.setAdapter(usersMailtoAdapter);
		sp_create_bug_mailto
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						mailtoPairInfo = (PairInfo) sp_create_bug_mailto
								.getAdapter().getItem(position);
						sp_create_bug_mailto.setText(mailtoPairInfo.getValue());

					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Submit goes straight to reqCreateBug and does not wait for uploads still running.
		if (v.getId() == R.id.bt_create_bug_sub) {
			et_create_bug_title = (EditText) findViewById(R.id.et_create_bug_title);
			et_create_bug_steps = (EditText) findViewById(R.id.et_create_bug_steps);

			et_create_bug_keywords = (EditText) findViewById(R.id.et_create_bug_keywords);
			reqCreateBug();
		} else if (v.getId() == R.id.bt_create_bug_select_image) {
			Intent intent = new Intent(this, MultiImageSelectorActivity.class);
			intent.putExtra("select_count_mode", 0);

			startActivityForResult(intent, MULTIIMAGESELECTORACTIVITY);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case MULTIIMAGESELECTORACTIVITY:
			if (resultCode == RESULT_OK) {
				// Uploads of this pick start at index 0 and run one after another, each started
				// from the reply or failure of the one before through uploadNextImage.
				selectResult = data
						.getStringArrayListExtra("select_result");
				if (selectResult != null && selectResult.size() > 0) {
					uploadImage(uploadIndex = 0);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Reads the file off the main thread and posts its content to handler as message 4. A path
	 * that is not a regular file starts nothing. If reading fails, message 5 moves on to the next
	 * picture.
	 */
	private void uploadImage(int index) {
		final String path = selectResult.get(index);

		File file = new File(path);
		if (file.isFile()) {
			// The file is read on a separate thread. Its content comes back through handler, so
			// the request is built on the thread that owns handler.
			Thread thread = new Thread() {
				@Override
				public void run() {
					String readFile = "";
					try {
						readFile = Utils.readFile(path);
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(5);
						return;
					}
					Message message = new Message();
					message.what = 4;
					message.obj = readFile;
					handler.sendMessage(message);
				}
			};

			thread.start();
		}
	}

	/**
	 * Receives the worker thread's results. Message 4 carries file content to upload, and message
	 * 5 means the read failed and the next picture should start.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 4:
				String data = msg.obj.toString();
				SharedPreferences prefrences = getPrefrences();
				String sid = prefrences.getString("login_sid", null);
				// With no stored sid no request goes out, so no reply arrives and the remaining
				// pictures are not started.
				if (StringUtils.isEmpty(sid)) {
					Toast.makeText(getApplicationContext(), "未登陆或登陆已过期",
							Toast.LENGTH_LONG).show();
				} else {
					UploadImageReq uploadImageReq = new UploadImageReq();
					uploadImageReq.setSid(sid);

					// Each upload gets a random file name ending in .png, whatever the picked
					// file's type.
					String uuid = UUID.randomUUID() + ".png";
					uploadImageReq.setFilename(uuid);
					uploadImageReq.setByteStr(data);
					requestHttp(uploadImageReq, ZbugAPI.uploadImage,
							StringResponse.class, true);
				}
				break;
			case 5:
				uploadNextImage();
				break;
			}
		};

	};

	/**
	 * Checks result, expect, title and steps in that order and stops at the first empty one with a
	 * toast. Then, given a stored sid, it builds a CreateBugReq and sends it. For example, with
	 * result and title both empty, only the result message shows.
	 */
	private void reqCreateBug() {

		String title = et_create_bug_title.getText().toString().trim();
		String steps = et_create_bug_steps.getText().toString().trim();
		String keywords = et_create_bug_keywords.getText().toString().trim();

		String result = et_create_bug_result.getText().toString().trim();
		String expect = et_create_bug_expect.getText().toString().trim();

		if (StringUtils.isEmpty(result)) {
			Toast.makeText(getApplicationContext(), "结果不能为空",
					Toast.LENGTH_LONG).show();
			return;
		}
		if (StringUtils.isEmpty(expect)) {
			Toast.makeText(getApplicationContext(), "期望不能为空",
					Toast.LENGTH_LONG).show();
			return;
		}
		if (StringUtils.isEmpty(title)) {
			Toast.makeText(getApplicationContext(), "标题不能为空",
					Toast.LENGTH_LONG).show();
			return;
		}

		if (StringUtils.isEmpty(steps)) {
			Toast.makeText(getApplicationContext(), "步骤不能为空",
					Toast.LENGTH_LONG).show();
			return;
		}

		SharedPreferences prefrences = getPrefrences();
		String sid = prefrences.getString("login_sid", null);
		if (StringUtils.isEmpty(sid)) {
			Toast.makeText(getApplicationContext(), "未登陆或登陆已过期",
					Toast.LENGTH_LONG).show();
		} else {
			CreateBugReq bugReq = new CreateBugReq();
			bugReq.setTitle(title);
			StringBuffer stringBuffer = new StringBuffer();

			// device and environment info prepended to the steps
			StringBuffer tempStringBuffer = new StringBuffer();
			tempStringBuffer.append("设备信息:").append(SystemUtils.getMobileModel())
					.append("\n");
			tempStringBuffer.append("版本信息:").append("android")
					.append(SystemUtils.getMobileSDKVersion()).append("\n");
			tempStringBuffer.append("网络:")
					.append(SystemUtils.getNetworkType(CreateBugActivity.this))
					.append("\n");
			// City and coordinates are read from the shared BDLocationManager instance at submit
			// time, not when the screen opened.
			tempStringBuffer.append("位置").append(
					BDLocationManager.getInstance().getCity());
				tempStringBuffer.append(",Lat:").append(
					BDLocationManager.getInstance().getLatLng()
							.latitude);
				tempStringBuffer.append(",Lng:").append(
					BDLocationManager.getInstance().getLatLng()
							.longitude).append("\n");

			tempStringBuffer.append("分辨率:")
					.append(SystemUtils
							.getScreenWidthHeight(CreateBugActivity.this))
					.append("\n");
			tempStringBuffer.append("运营商:")
					.append(SystemUtils
							.getSimOperatorInfo(CreateBugActivity.this))
					.append("\n");
			stringBuffer.append(tempStringBuffer);

			// After the plain-text device lines, steps, result and expectation each go in their
			// own HTML paragraph, so the steps field carries both text and markup.
			stringBuffer.append("<p> 步骤:</br>");
			stringBuffer.append(steps);
			stringBuffer.append("</p>");
			stringBuffer.append("<p> 结果:</br>");
			stringBuffer.append(result);
			stringBuffer.append("</p>");
			stringBuffer.append("<p> 期望:</br>");
			stringBuffer.append(expect);
			stringBuffer.append("</p>");
			// Only pictures whose upload has already returned a url are included. An upload still
			// running at submit time is left out of this bug.
			if (imageUrls != null && imageUrls.size() > 0) {
				for (String imageUrl : imageUrls) {
					stringBuffer.append("<img src=\"");
					stringBuffer.append(imageUrl);		
					stringBuffer.append("\"/>");
					stringBuffer.append("<br>");
				}
			}

			bugReq.setSteps(stringBuffer.toString());
			bugReq.setKeywords(keywords);
			bugReq.setSid(sid);

			// Each spinner sends the name of its selected PairInfo; the display value is not sent.
			bugReq.setProduct(((PairInfo) sp_create_bug_product
					.getSelectedItem()).getName());
			bugReq.setProject(((PairInfo) sp_create_bug_project
					.getSelectedItem()).getName());
			bugReq.setOpenedBuild(((PairInfo) sp_create_bug_openedBuild
					.getSelectedItem()).getName());

			// Assignee and mail-to are optional and stay unset unless a suggestion was tapped.
			if (assignedToPairInfo != null) {
				bugReq.setAssignedTo(assignedToPairInfo.getName());
			}

			bugReq.setSeverity(((PairInfo) sp_create_bug_severity
					.getSelectedItem()).getName());
			bugReq.setPri(((PairInfo) sp_create_bug_pri.getSelectedItem())
					.getName());
			bugReq.setModule(((PairInfo) sp_create_bug_moduleoption
					.getSelectedItem()).getName());

			if (mailtoPairInfo != null) {
				bugReq.setMailto(mailtoPairInfo.getName());
			}


			requestHttp(bugReq, ZbugAPI.createBug, StringResponse.class, true);

		}
	}

	/** Starts the upload of the next selected picture, if one is left. */
	private void uploadNextImage() {
		// The pre-increment moves past the finished picture before the bound check. With three
		// paths, replies move uploadIndex from 0 to 1, then 1 to 2, then 2 to 3, and the chain
		// stops.
		if (selectResult != null && ++uploadIndex < selectResult.size()) {
			uploadImage(uploadIndex);
		}
	}

	@Override
	public void onTaskError(ElongRequest request, NetFrameworkError ex) {
		super.onTaskError(request, ex);
		// A network failure on an upload counts as done, so the remaining pictures still go. A
		// createBug failure gets only the base handling.
		if ((ZbugAPI) request.getRequestOption().getHusky() == ZbugAPI.uploadImage) {
			uploadNextImage();
		}
	}

	/**
	 * createBug and uploadImage replies both arrive here and are told apart by the request's husky
	 * tag. A reply that is not valid JSON is logged and told to the user. After any uploadImage
	 * reply the next selected picture goes.
	 */
	@Override
	public void onTaskPost(ElongRequest request, IResponse<?> t) {
		super.onTaskPost(request, t);
		if (t != null) {
			JSONObject jsonObject = null;
			try {
				jsonObject = (JSONObject) JSONObject
						.parse(((StringResponse) t).getContent());
			} catch (JSONException e) {
				LogWriter.logException("PluginBaseActivity", "", e);
				Toast.makeText(getApplicationContext(), "数据解析失败",
						Toast.LENGTH_LONG).show();
				// An upload reply that cannot be parsed also moves the chain on, as a failed
				// request does.
				if ((ZbugAPI) request.getRequestOption().getHusky() == ZbugAPI.uploadImage) {
					uploadNextImage();
				}
				return;
			}

			if ((ZbugAPI) request.getRequestOption().getHusky() == ZbugAPI.createBug) {
				// The server marks failure with IsError and explains it in ErrorMessage. On
				// success the screen goes back.
				Boolean isError = jsonObject.getBoolean("IsError");
				if (isError) {
					String errorMessage = jsonObject.getString("ErrorMessage");
					Toast.makeText(getApplicationContext(), errorMessage,
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), "创建成功",
							Toast.LENGTH_LONG).show();
					back();

				}

			}
			if ((ZbugAPI) request.getRequestOption().getHusky() == ZbugAPI.uploadImage) {
				Boolean isError = jsonObject.getBoolean("IsError");
				if (isError) {
					String errorMessage = jsonObject.getString("ErrorMessage");
					Toast.makeText(getApplicationContext(), errorMessage,
							Toast.LENGTH_LONG).show();
				} else {
					String url = jsonObject.getString("url");
					imageUrls.add(url);
					// The label shows how many pictures were uploaded, not how many were picked.
					tv_create_bug_select_image.setText("已选图片："
							+ imageUrls.size());
					Toast.makeText(getApplicationContext(), "图片上传成功",
							Toast.LENGTH_LONG).show();
				}
				// Runs whether the upload succeeded or not, so one failed picture does not stop
				// the others.
				uploadNextImage();

			}
		}
	}

}
