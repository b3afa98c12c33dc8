package com.velralio.sharelibrary;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 分享回调
 */
final class QQShareImpl$3 implements IUiListener {

	/**
	 * All three callbacks do nothing, so share results are not reported.
	 */
	@Override
	public void onCancel() {
		
	}

	@Override
	public void onComplete(Object obj) {
	
	}

	@Override
	public void onError(UiError uiError) {
	
	}
}
