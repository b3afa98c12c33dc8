/*
 * Sends one request to a Java API on a worker thread and delivers the parsed JSON reply, or an
 * error object, to a listener. The constructor stores the target, parameters and HTTP method. run
 * strips control keys from the parameters and passes the rest through Utils.encryptByKey. It then
 * puts that value and a random id in the query string and executes the request. The result travels
 * through the handler field, whose handleMessage calls onNetworkComplate with threadID.
 */
package com.dp.android.elong;

import com.velralio.base.config.BaseConstants;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.velralio.interfaces.HttpResponseHandler;
import com.velralio.utils.JSONHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.net.URLEncoder;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Thread that sends an encrypted JSON request to a Java API and hands the
 * result to the listener through a handler.
 */
public class JSONHttpJavaThread extends Thread
{

	private HttpResponseHandler listener;
	public static final String TAG = "JSONHttpThread";
	private String url;
	private int threadID;
	/**
	 * run edits this object in place, so the caller's JSONObject loses its Header, Key and
	 * request-flag entries.
	 */
	private JSONObject param;;
	private String action;
	private Method method;
	public enum Method{
		GET() 
		,POST()
		,PUT()
		,DELETE()	
	}
	
	public static final String POST_PREFIX = "action=%1$s&compress=%2$b&randomId=%3$s&version=1.2&req=";
	/**
	 * Every method uses this query format: the URL-encoded request value, then a random UUID.
	 */
	public static final String GET_PREFIX = "?req=%1$s&randomId=%2$s";

	public JSONHttpJavaThread(int threadID ,String url, String action, JSONObject param
			, HttpResponseHandler listener,Method method)
	{
		this.threadID = threadID;
		this.url = url;
		this.action = action;
		this.param = param;
		this.listener = listener;
		this.method = method;
		// Runs at priority 4, one below Thread.NORM_PRIORITY.
		setPriority(Thread.NORM_PRIORITY - 1);
	}
	
	@Override
	public void run()
	{
		// Key and Header are read before the removals below, so neither is serialised into
		// postData.
		String key = param.getString("Key");
		JSONObject header = param.getJSONObject("Header");
		param.remove("Header");
		param.remove("isNewJavaApi");   
		param.remove("isPutRequest");   
		param.remove("isGetRequest");   
		param.remove("isDeleteRequest");
		param.remove("Key");
		String postData = param.toString();
		// For example, url "base/" with action "hotel" gives "base/hotel" before routing, then
		// "?req=...&randomId=..." is appended.
		url += action;
		url = BaseConstants.BaseServer.route(url);
		String InterfaceValue = Utils.encryptByKey(postData,key);
		// The data travels only in the URL, so POST and PUT requests are sent without an entity.
		url = url.concat(String.format(GET_PREFIX, URLEncoder.encode(InterfaceValue), UUID.randomUUID().toString()));

		HttpClient httpClient = new DefaultHttpClient();
		try
		{
			HttpResponse response = null;
			JSONObject result = null;
			switch (method)
			{
				case  GET :
				{
					HttpGet httpGet = new HttpGet(url);
					JSONHelper.copyProperties(httpGet, header);
					if (!(httpClient instanceof HttpClient))
					{
						response = httpClient.execute(httpGet);
					}
					else
					{
						response = NBSInstrumentation.execute(httpClient, httpGet);
					}
				}
				break;
				case  POST :
				{
					HttpPost httpPost = new HttpPost(url);
					JSONHelper.copyProperties(httpPost, header);
					if (!(httpClient instanceof HttpClient))
					{
						response = httpClient.execute(httpPost);
					}
					else
					{
						response = NBSInstrumentation.execute(httpClient, httpPost);
					}
				}
				break;
				case  DELETE :
				{
					HttpDelete httpDelete = new HttpDelete(url);
					JSONHelper.copyProperties(httpDelete, header);
					if (!(httpClient instanceof HttpClient))
					{
						response = httpClient.execute(httpDelete);
					}
					else
					{
						response = NBSInstrumentation.execute(httpClient, httpDelete);
					}
				}
				break;
				case  PUT :
				{
					HttpPut httpPut = new HttpPut(url);
					JSONHelper.copyProperties(httpPut, header);
					if (!(httpClient instanceof HttpClient))
					{
						response = httpClient.execute(httpPut);
					}
					else
					{
						response = NBSInstrumentation.execute(httpClient, httpPut);
					}
				}
				break;
				
				// A null method throws NullPointerException at the switch, which the catch below
				// reports as an error object.
				default:
					return ;
			}
			
			if(response != null)
			{
				int responseCode = response.getStatusLine().getStatusCode();
				// Only status 200 is parsed; any other status becomes error object 1.
				if(responseCode == 200)
				{
					String string = EntityUtils.toString(response.getEntity(), "UTF-8");
					string = JSONHelper.validateJsonString(string);
					result = JSONObject.parseObject(string);
				}
				else
				{
					result = JSONHelper.obtainErrorObject(1);
				}
			}
			else
			{
				// With no response the method returns without sending a message, so the listener
				// is never called.
				return ;
			}
			
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putSerializable("data", result);
			msg.setData(b);
			handler.sendMessage(msg);
		}catch (Exception e) {
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putSerializable("data", JSONHelper.obtainErrorObject(1));
			msg.setData(b);
			handler.sendMessage(msg);
					
		}finally{
            // Runs on every path, including the early returns, and releases the client's
            // connections. sendMessage only queues, so this does not wait for the listener.
            if(httpClient != null 
                && httpClient.getConnectionManager() != null)
                {
                    httpClient.getConnectionManager().shutdown();
                }
        }
    }
	
	/**
	 * A Handler built without a Looper binds to the constructing thread's Looper. So this object
	 * must be created on a Looper thread, and the listener runs there.
	 */
	Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			// With no listener the result is dropped.
			if (listener != null)
			{
				Bundle b = msg.getData();
				listener.onNetworkComplate(threadID,
						b.getSerializable("data"));
			}
		}
	};
}
