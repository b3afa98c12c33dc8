/*
 * Shows a single place on a Google Maps JavaScript page inside a WebView. onCreate builds the page
 * HTML with GoogleJsMapBuilder from intent extras: coordinates, name and script URL. loadMap then
 * enables JavaScript and loads that HTML, and htmlContent carries the page between the two steps.
 */
package com.qualerel.android.module.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.map.entity.JsInfoWindow;
import com.qualerel.android.module.map.entity.JsMarker;
import com.qualerel.android.module.map.jsmap.GoogleJsMapBuilder;
import com.qualerel.webview.WebSettings;
import com.qualerel.webview.WebView;

public class GoogleJsMapActivity extends BaseActionBarActivity {

	private String htmlContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.google_js_map_activity);

		handleIntent(getIntent());
		loadMap();
	}

	private void loadMap() {
		setActionBarTitle("地图");
		WebView webView = (WebView) findViewById(R.id.wv_google_map);
		WebSettings settings = webView.getSettings();
		// JavaScript must be on, since the marker click listener and the info window opening are
		// supplied as script.
		settings.setJavaScriptEnabled(true);

		// 以loadDataWithBaseUrl方式加载地图页面
		webView.loadDataWithBaseUrl(null, htmlContent, "text/html", "utf-8", "");
	}

	private void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}

		htmlContent = buildMapHtml(intent);
	}

	private String buildMapHtml(Intent intent) {
		if (intent == null) {
			return null;
		}
		String lat = intent.getStringExtra("latitude");
		String lon = intent.getStringExtra("longitude");
		String name = intent.getStringExtra("name");
		String mapUrl = intent.getStringExtra("mapUrl");

		JsMarker marker = new JsMarker();
		marker.lat = lat;
		marker.lon = lon;
		marker.animation = "google.maps.Animation.DROP";

		JsInfoWindow jsInfoWindow = new JsInfoWindow();

		// The name is HTML-escaped and then escaped for a single-quoted JavaScript string. A name
		// like O'Brien becomes O&#39;Brien, so it cannot close the quote.
		String content = "'<h3>" + encodeInfoWindowText(name) + "</h3>'";
		jsInfoWindow.content = content;

		return new GoogleJsMapBuilder().setScriptUrl(mapUrl).setCenter(lat, lon).setZoom("16").disableDefaultUi()
				.addMarker(marker).addListener("click", "function() {infoWindow.open(map, marker);}")
				.setInfoWindow(jsInfoWindow).setExtraScript("infoWindow.open(map, marker);").build();
	}

	private static String encodeInfoWindowText(String text) {
		// String.valueOf turns a null name into the text null. After HTML encoding, backslashes,
		// line breaks and the two Unicode line separators are escaped, since each would end or
		// break a JavaScript string literal.
		String encoded = TextUtils.htmlEncode(String.valueOf(text));
		StringBuilder sb = new StringBuilder(encoded.length());
		for (int i = 0; i < encoded.length(); i++) {
			char c = encoded.charAt(i);
			switch (c) {
				case '\\':
					sb.append("\\\\");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\u2028':
					sb.append("\\u2028");
					break;
				case '\u2029':
					sb.append("\\u2029");
					break;
				default:
					sb.append(c);
					break;
			}
		}
		return sb.toString();
	}
}
