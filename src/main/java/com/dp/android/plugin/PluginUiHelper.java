package com.dp.android.plugin;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 插件所展示界面的接口，可继承{@link BaseUiHelper}而不需要全部实现接口
 * 
 */
public interface PluginUiHelper {

	/**
	 * Shows a short text message to the user in the given context.
	 */
	public void showToast(Context context, String text);

	/**
	 * The single button uses rightBtnLabel, and rightBtnListener handles its click.
	 */
	public void showSystemAlert(Context context, String title,
			String content, String rightBtnLabel,
			View.OnClickListener rightBtnListener);

	/**
	 * Paired with stopLoading, which is expected to end what this starts.
	 */
	public void startLoading(Context context);

	public void stopLoading(Context context);

    /**
     * @param context
     * @param permissions
     *            need permissions of the name array
     * @param requestCode
     *            request permissions code,used for handle result
     */
    public void requestPermissions(Context context, String xmlCode,
                                   int requestCode,String... permissions);

	/**
	 * Returns whether the activity was started. BaseUiHelper always returns false.
	 */
	public boolean startActivityForResult(Context context, Intent intent, int requestCode);

}
