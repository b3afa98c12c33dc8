/*
 * Base fragment that gives each subclass an HttpService bound to the attaching activity and ties
 * it to the fragment's lifecycle. Loading is dismissed on pause and all requests are cancelled on
 * destroy. Permission results go to the framework first, then to a PermissionsDispatcher.
 */
package com.qualerel.android.component.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.qualerel.android.module.network.HttpService;
import com.qualerel.permission.PermissionsDispatcher;

public class BaseFragment extends Fragment {

	protected HttpService httpService;

	private PermissionsDispatcher permissionsDispatcher = new PermissionsDispatcher();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Rebuilt on every attach. onPause and onDestroy dereference it, so they rely on onAttach
		// having run first.
		httpService = new HttpService(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		httpService.cancelAll();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//交给PermissionsDispatcher处理
		permissionsDispatcher.onRequestPermissionsResultDefault(requestCode, permissions, grantResults);
	}

	@Override
	public void onPause() {
		super.onPause();
		httpService.dismissLoading(null);
	}
}
