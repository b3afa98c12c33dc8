/*
 * Sends the captured face images with the request body to the server as a FAST_FACE request and
 * acts on the JSON reply. A face-check failure or unreadable reply resets detection until the
 * retry limit, then shows a blocking dialog. Other outcomes open ResultActivity with a completed
 * or wait status, whose result is passed back to this activity's caller.
 */
package com.melrafen.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.melrafen.pay.core.PayMethod;
import com.melrafen.pay.model.bean.ResPayInfo;
import com.melrafen.pay.util.ConfirmDialog;
import com.melrafen.pay.util.DeviceUtils;
import com.melrafen.pay.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MelrafenVerifyActivity extends BaseLivenessActivity implements
		callback.UnbindCallback, TraceFieldInterface {

	/**
	 * Packs order number, title and body into a ResPayInfo, adds merchant id and status, and opens
	 * ResultActivity under request code 101 so onActivityResult can recognize its reply.
	 */
	private void startResultActivityForResult(String status) {
		Intent intent = new Intent(this, ResultActivity.class);
		ResPayInfo resPayInfo = new ResPayInfo();
		resPayInfo.setOrderNo(reqBody.getOrder_no());
		resPayInfo.setTitle(title);
		resPayInfo.setBody(body);
		intent.putExtra("resPayInfo", resPayInfo);
		intent.putExtra("merchantId", reqBody.getMerchant_id());
		intent.putExtra("status", status);
		startActivityForResult(intent, 101);
	}

	@Override
	void setNum() {
		mIDetection.setDetectionCount(2);
	}

	@Override
	void doWithResult() {
		// The request body must carry delta before the FAST_FACE request sends it along with
		// image_bests.
		reqBody.setDelta(delta);
		if (DeviceUtils.isNetworkConnected(this)) {
			xmanApi.requestWithImage(PayMethod.FAST_FACE, reqBody, this, image_bests);
		} else {
			// With no network nothing is sent and the check is reset with the net-error message.
			resetFaceCheck(getString(ResourceUtil.getStringId(this, "melrafen_net_error")),
					0, "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored; for 101 the result is relayed to this activity's caller
		// and the screen closes.
		if (requestCode == 101) {
			setResult(resultCode, data);
			super.onActivityResult(requestCode, resultCode, data);
			finish();
		}
	}

	@Override
	public void onFailed(String message) {
		mProgressBar.setVisibility(View.INVISIBLE);
		// A failed request is reported as wait and does not count toward the retry limit.
		startResultActivityForResult("wait");
	}

	@Override
	public void onSuccess(String response) {
		mProgressBar.setVisibility(View.INVISIBLE);
		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
			// A face_check of 1 counts as a retry; otherwise result_code 0000 means completed and
			// any other code means wait. A missing key throws JSONException, which also counts as
			// a retry.
			if ("1".equals(jsonObject.getString("face_check"))) {
				failedWithinThreeTimes(jsonObject.getString("result_msg"));
			} else {
				String resultCode = jsonObject.getString("result_code");
				if ("0000".equals(resultCode)) {
					startResultActivityForResult("completed");
				} else {
					startResultActivityForResult("wait");
				}
			}
		} catch (JSONException e) {
			failedWithinThreeTimes(getString(ResourceUtil.getStringId(this,
					"melrafen_json_exception")));
		}
	}

	// Retries the face check until the fifth failure, then shows a blocking dialog
	private void failedWithinThreeTimes(String message) {
		// mTimes is raised before the test, so each call counts itself; below 5 detection is reset
		// with the message.
		mTimes++;
		if (mTimes < 5) {
			resetFaceCheck(message, 1, null);
		} else {
			final ConfirmDialog dialog = new ConfirmDialog(
					MelrafenVerifyActivity.this);
			// Neither back nor an outside touch closes the dialog, leaving the confirm button's
			// VerifyCancelListener as the only exit.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setMessage(
					getString(ResourceUtil.getStringId(this, "melrafen_face_failedthree"))
							+ message).setConfirmButton("确定", new VerifyCancelListener(this))
					.show();
		}
	}

    /**
     * Each override here reports to networkbench tracing and also calls super, so base behavior is
     * kept.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
		super.onClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle instance) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getSimpleName());
        super.onPostCreate(instance);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getSimpleName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
        super.onStop();
    }

}
