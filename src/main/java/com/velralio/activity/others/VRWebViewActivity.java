package com.velralio.activity.others;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * The H5 page for pages that ask for the cross screen ("screenType=cross", VR panoramas): the same
 * page and bridges as WebViewActivity, shown in landscape.
 */
public class VRWebViewActivity extends WebViewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		super.onCreate(savedInstanceState);
	}
}
