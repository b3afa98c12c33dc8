package com.velralio.base.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.velralio.base.BaseApplication;
import com.velralio.base.utils.encrypt.Base64;

import java.lang.reflect.Field;

/**
 * Shows toasts through one shared text toast that is reused between calls. A view toast is dropped
 * after showing. All state is static and unsynchronized.
 */
public class ToastUtil {

	private static Toast currentToast;
	private static long latestShowTime;
	private static long lastShowTime;
	private static boolean viewMode;
	private static Field toastInnerField;
	private static Field handlerField;

	static {
		// The reflection lookup runs only on API 25. If it fails, both fields stay null.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
			try {
				// Looks up the toast's inner object by the decoded field name, then the handler
				// field on that object's type.
				toastInnerField = Toast.class.getDeclaredField(new String(Base64.decode("bVRO")));
				toastInnerField.setAccessible(true);
				handlerField = toastInnerField.getType().getDeclaredField(new String(Base64.decode("bUhhbmRsZXI=")));
				handlerField.setAccessible(true);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * On API 25, wraps the toast's internal handler so that exceptions thrown
	 * while dispatching its messages are swallowed.
	 */
	private static void hookHandler(Toast toast) {
		// If the static lookup failed, the null fields throw here, the exception is swallowed, and
		// the toast is shown unwrapped.
		try {
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
				Object inner = toastInnerField.get(toast);
				Handler originHandler = (Handler) handlerField.get(inner);
				if (!(originHandler instanceof SafelyHandlerWarpper)) {
					handlerField.set(inner, new SafelyHandlerWarpper(originHandler));
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Show the message at the bottom, 70dp above the edge
	 * 
	 * @param context
	 *            context used to convert dp to px
	 * @param message
	 *            message
	 */
	public static void showBottom(Context context, String message) {
		// Only the y offset is derived: 70dp becomes px using the given context's density.
		showBottomWithOffset(message, 0, DensityUtil.dpToPx(context, 70.0F));

	}
	
	/**
	 * Show the toast on the center of screen 
	 * 
	 * @param context
	 *            not needed to show toasts, you could use null instead .
	 * @param message
	 *            message
	 */
	public static void showCenter(Context context, String message) {
		showToast(context, message, null, Gravity.CENTER, Toast.LENGTH_SHORT, 0,
				0);
	}

	/**
	 * Show the message at the bottom
	 * 
	 * @param message
	 *            message
	 * @param xOffset
	 *            px
	 * @param yOffset
	 *            px
	 */

	public static void showBottomWithOffset(String message, int xOffset,
			int yOffset) {
		showToast(null, message, null, Gravity.BOTTOM, Toast.LENGTH_SHORT,
				xOffset, yOffset);
	}

	/**
	 * Show the view at the bottom
	 * 
	 * @param view
	 *            view
	 * @param xOffset
	 *            px
	 * @param yOffset
	 *            px
	 */
	public static void showBottomView(View view, int xOffset, int yOffset) {
		showToast(null, "", view, Gravity.BOTTOM, Toast.LENGTH_SHORT, xOffset,
				yOffset);
	}

	/**
	 * @param message
	 *            message
	 */
	public static void show(String message) {
		showText(null, message);
	}

	/**
	 * Show the message on the center of screen
	 * 
	 * @param context
	 *            not used
	 * @param message
	 *            message
	 */
	public static void showText(Context context, String message) {
		showCentered(message, 0, 0);
	}

	/**
	 * Show the message on the center of screen, the offsets are ignored
	 * 
	 * @param message
	 *            message
	 */

	public static void showCentered(String message, int xOffset, int yOffset) {
		showCenter(null, message);
	}

	/**
	 * @param view
	 *            view
	 * @param xOffset
	 *            px
	 * @param yOffset
	 *            px
	 */
	public static void showViewBottom(View view, int xOffset, int yOffset) {
		showBottomView(view, xOffset, yOffset);
	}

	/**
	 * @param contentView
	 *            contentView
	 */
	public static void showCenteredView(Context context, View contentView) {
		showToast(context, "", contentView, Gravity.CENTER, Toast.LENGTH_SHORT, 0,
				0);
	}

	/**
	 * @param message
	 *            message
	 * @param gravity
	 *            Gravity.BOTTOM Gravity.CENTER
	 * @param duration
	 *            Toast.LENGTH_SHORT = 0; Toast.LENGTH_LONG = 1;
	 */

	public static void showWithGravity(Context context, String message,
			int gravity, int duration) {
		showToast(context, message, null, gravity, duration, 0, 0);
	}

	/**
	 * Shows a text toast or, when the message is empty, a view toast. Calls
	 * closer than 300ms to the previous shown toast are ignored.
	 *
	 * @param duration     only used when a new toast is created
	 */
	public static void showToast(final Context context, final String message, final View view,
								 int gravity, int duration, int xOffset, final int yOffset) {

		// The context argument is ignored. The toast is always built on the application instance.
		Application context2 = BaseApplication.getInstance();

		// Which timestamp a fresh toast sets depends on whether the previous show was a view
		// toast.
		if (currentToast == null) {
			currentToast = makeToast(context2, message, duration);
			if (viewMode) {
				latestShowTime = SystemClock.elapsedRealtime();
			} else {
				lastShowTime = SystemClock.elapsedRealtime();
			}
		} else {
			latestShowTime = SystemClock.elapsedRealtime();
		}

		// Gravity and offsets are applied even when the call is throttled below.
		currentToast.setGravity(gravity, xOffset, yOffset);

		// Throttle example: shown at 10000ms, a call at 10200ms is skipped (200 <= 300) and one at
		// 10400ms shows. latestShowTime is 0 only until the first reuse, so the very first toast
		// always shows.
		if (latestShowTime == 0 || latestShowTime - lastShowTime > 300) {
			// Text takes priority over the view. With an empty message and a null view nothing
			// shows, but the timestamp below still advances.
			if (!TextUtils.isEmpty(message)) {
				viewMode = false;
				currentToast.setText(message);
				displayToast();
			} else if (view != null) {
				viewMode = true;
				currentToast.setView(view);
				displayToast();
				// Cleared so the next call builds a fresh toast instead of reusing one that holds
				// a custom view.
				currentToast = null;
			}
			lastShowTime = Math.max(lastShowTime, latestShowTime);
		}
	}

	private static Toast makeToast(Context context, String text, int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		return toast;
	}

	private static void displayToast() {
		hookHandler(currentToast);
		currentToast.show();
	}

	/**
	 * Replaces the toast's handler so exceptions thrown while handling its messages are swallowed.
	 */
	private static class SafelyHandlerWarpper extends Handler {

		private Handler wrappedHandler;

		public SafelyHandlerWarpper(Handler originHandler) {
			wrappedHandler = originHandler;
		}

		@Override
		public void dispatchMessage(Message msg) {
			// super.dispatchMessage reaches handleMessage below, which forwards to the original
			// handler.
			try {
				super.dispatchMessage(msg);
			} catch (Exception e) {
			}
		}

		@Override
		public void handleMessage(Message msg) {
			wrappedHandler.handleMessage(msg);
		}
	}

}
