/*
 * Runs a blocking HTTP request off the main thread and reports the whole response body, or the
 * exception, to an HttpCallbackListener. The task expects two execute arguments: a HashMap holding
 * a "url" entry, then the listener. The public fetch overload always issues GET. Listener
 * callbacks run on the task's worker thread, so callers must move UI work to the main thread
 * themselves.
 */
package com.velralio.hotel.mockutils;

import android.os.AsyncTask;
import android.os.Handler;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

@NBSInstrumented
public class HotelMockAPIFetchTask extends AsyncTask {

	private Handler handler;

	public HotelMockAPIFetchTask() {
		new Runnable() {

			@Override
			public void run() {
				handler.postDelayed(this, 2000);
			}
		};
	}

	@Override
	protected Object doInBackground(Object[] params) {

		// Arguments of any other shape are ignored, and no callback fires.
		if ((params[0] instanceof HashMap)
				&& (params[1] instanceof HttpCallbackListener)) {
			String url = ((String) ((HashMap) params[0]).get("url"));
			fetch(url, (HttpCallbackListener) params[1]);
		}

		return null;
	}

	private static void fetch(boolean post, String url,
			HttpCallbackListener listener) {
		HttpURLConnection connection = null;
		try {
			URL u = new URL(com.velralio.base.config.BaseConstants.BaseServer.route(url));
			connection = (HttpURLConnection) NBSInstrumentation
					.openConnection(u.openConnection());
			// Both timeouts are 1000 * 60 = 60000 ms, one minute each.
			connection.setConnectTimeout(1000 * 60);
			connection.setReadTimeout(1000 * 60);
			connection.setDoInput(true);
			if (post) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
			} else {
				connection.setRequestMethod("GET");
			}
			InputStream inputStream = connection.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			StringBuilder response = new StringBuilder();
			String line;
			// readLine drops line terminators and none are added back, so a multi-line body
			// arrives as one joined string.
			while ((line = bufferedReader.readLine()) != null) {
				response.append(line);
			}
			if (listener != null) {
				listener.onSuccess(response.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onFailure(e);
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static void fetch(String url, HttpCallbackListener listener) {
		fetch(false, url, listener);
	}

	public interface HttpCallbackListener {
		void onSuccess(String response);

		void onFailure(Exception e);
	}
}
