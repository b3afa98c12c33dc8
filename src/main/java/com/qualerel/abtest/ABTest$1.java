/*
 * Handles a successful A/B test config response by parsing the body into an ABTestConfigResBody
 * and passing a non-empty result list, with the held context, to ABTest.mergeResults.
 */
package com.qualerel.abtest;

import android.content.Context;

import com.qualerel.abtest.entity.obj.ABTestResult;
import com.qualerel.abtest.entity.resbody.ABTestConfigResBody;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

final class ABTest$1 extends IRequestCallback {
	Context context;

	@Override
	public void onSuccess(JsonResponse response,
			RequestInfo info) {
		ABTestConfigResBody result = response
				.getResponseBody(ABTestConfigResBody.class);
		// 处理接口返回结果
		if (result == null) {
			return;
		}

		ArrayList<ABTestResult> results = result.results;
		if (results != null && !results.isEmpty()) {
			// --------- 处理测试结果 -----------
			ABTest.mergeResults(context, results);
		}
	}
}
