/*
 * Lazily creates one shared AndroidHttpClient, using the class tag as its user agent, and returns
 * it typed as a plain HttpClient.
 */
package com.velralio.countly.util;

import android.net.http.AndroidHttpClient;

import org.apache.http.client.HttpClient;

public class ElongHttpClient {
	private final static String TAG = "ElongHttpClient";
	private static AndroidHttpClient mHttpClient;

	private ElongHttpClient(){
	}

	public static HttpClient getInstance(){

		if(mHttpClient == null){
			synchronized(TAG) {
				if(mHttpClient == null) {
					mHttpClient = AndroidHttpClient.newInstance(TAG);
				}
			}
		}

		return mHttpClient;
	}
}
