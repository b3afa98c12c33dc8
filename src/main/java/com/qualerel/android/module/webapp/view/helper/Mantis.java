/*
 * Turns a host and action pair into an Intent through AppPageRouter. Any routing failure is
 * reported as a checked PackageManager.NameNotFoundException that carries the host, the action and
 * the original stack trace.
 */
package com.qualerel.android.module.webapp.view.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.common.route.AppPageRouter;
import com.velralio.common.route.RouteCenter;

/**
 * 组件路由接口类
 *
 */
public class Mantis extends RouteCenter {

	/**
	 * 获取Mantis相关组件路由
	 * 
	 * @param context
	 *            上下文
	 * @param host
	 *            组件host
	 * @param action
	 *            组件action
	 */
	public static Intent getPluginIntent(Context context, String host,
			String action) throws PackageManager.NameNotFoundException {


		// Every exception, unchecked ones included, is logged and rethrown as
		// NameNotFoundException, so callers handle a single checked type.
		try {
			return AppPageRouter.routeIntent(host,action);
		} catch (Exception e) {
			PackageManager.NameNotFoundException ex = new PackageManager.NameNotFoundException(
					"getPluginIntent [host="
							+ host + ",action="
							+ action
							+ "] exception:\n"
							+ LogWriter.getStackTrace(e));

			LogWriter.logThrowable("Mantis", 0, ex);

			throw ex;
		}
	}





}
