/*
 * Sends HTTP requests that carry JSON and turns their responses into fastjson objects; it also
 * holds helpers that flatten fastjson objects and arrays into HashMaps and lists. Each request
 * method builds its own client or connection and sends once. On a 200 status it parses the body,
 * after validateJsonString blanks control characters, into a JSONObject; any other status or a
 * caught failure yields a shared error object from obtainErrorObject. The V2, V3, Get, Put and
 * Delete variants copy the caller's parameters, take out Header and Key, and encrypt the rest with
 * Utils.encryptByKey. The result is sent as req, either in the form body or in the query alongside
 * a random UUID. Every request method shuts down its client's connection manager or disconnects
 * its connection in a finally block.
 */
package com.velralio.utils;

import android.net.Proxy;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.AppConstants;
import com.dp.android.elong.IConfig;
import com.dp.android.elong.Utils;
import com.dp.android.elong.crash.LogWriter;
import com.velralio.infrastructure.net.LZSSInputStream;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * JSON操作类
 */
public class JSONHelper {

	/**
	 * Error objects built lazily, one per error kind, by obtainErrorObject; after the first
	 * request for a kind, the same instance is handed out every time.
	 */
	private static JSONObject s_objServerError;
	private static JSONObject s_objNetworError;
	private static JSONObject s_objJsonError;

	public static final String TAG = "JSONHelper";
	/**
	 * Keys written into each error object: the first holds true, the second one of the EVENT_*
	 * codes below.
	 */
	public static final String KEY_JSONHELPER_ERROR = "jsonHelperError";
	public static final String KEY_JSONHELPER_ERRORCODE = "jsonHelperErrorCode";

	/**
	 * Error kinds: 0 for URL, connection, read and charset failures, 1 for any non-200 status, 2
	 * for a caught JSONException. They select the case in obtainErrorObject and are stored as the
	 * error code.
	 */
	public static final int EVENT_NETWORK_ERROR = 0;
	public static final int EVENT_SERVER_ERROR = 1;
	public static final int EVENT_JSON_ERROR = 2;

	/**
	 * Map key under which convertArray2List(array, list) stores an array element that is not a
	 * JSONObject.
	 */
	public static final String DEFAULT_KEY = "default_key";

	public static final int COMPRESS_THRESHHOLD = 1024 * 5;

	/**
	 * 创建HTTPS Client
	 * 
	 * @return
	 */
	public static final HttpClient CreateHttpsClient() {
		// Builds an HTTP/1.1 client over a thread-safe pooled connection manager that serves http
		// on port 80 with plain sockets and https on port 443 with the SSL factory below. It
		// returns null if any setup step throws, and the exception is only logged. The caller owns
		// the client and must shut down its connection manager, as each caller in this class does
		// in its finally block.
		HttpClient result = null;
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
			// Expect: 100-continue lets the server refuse a request before its body is sent.
			HttpProtocolParams.setUseExpectContinue(params, true);

			// The same 30000 ms limit applies to three waits: getting a connection from the pool,
			// opening the socket, and each socket read.
			int timeoutConnection = 30000;
			// 从连接池获取连接的超时
			ConnManagerParams.setTimeout(params, timeoutConnection);
			// 连接超时
			HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
			// 读取超时
			int timeoutSocket = 30000;
			HttpConnectionParams.setSoTimeout(params, timeoutSocket);

			// 设置我们的HttpClient支持HTTP和HTTPS两种模式
			SchemeRegistry schReg = new SchemeRegistry();
			// The http scheme is needed even for https targets, because callers route through an
			// http proxy and the first hop to that proxy uses it.
			schReg.register(new Scheme("http",
					PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", sf, 443));

			// 使用线程安全的连接管理来创建HttpClient
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);

			// DefaultHttpClient receives the same params, so the protocol and timeout settings
			// above apply to its requests.
			result = new DefaultHttpClient(conMgr, params);

		} catch (Exception e) {
			LogWriter.logException(TAG, "", e);
		}

		return result;
	}

	/**
	 * JSON Post请求
	 * 
	 * @param url
	 *            post地址
	 * @param strPostData
	 *            post数据
	 * @param respCompress
	 *            返回数据是否为LZSS压缩
	 * @param isPhotos
	 *            为true时通过HttpClient经代理发送，否则使用HttpURLConnection
	 * @return
	 */
	public static final JSONObject JSONPost(String url, String strPostData,
			boolean respCompress, boolean isPhotos) {
		// Three transports are chosen in order. isPhotos sends through Apache HttpClient and
		// always names a proxy; otherwise a URL starting with "https" uses HttpsURLConnection, and
		// anything else uses plain HttpURLConnection. All three send strPostData as a UTF-8 form
		// body and read a 200 response through responseProcesser, which decodes LZSS first when
		// respCompress is true. Other statuses map to the server error object. URL and I/O
		// failures are reported to the monitor and turned into the network error object.
		JSONObject result = null;
		URL webUrl = null;
		// These are declared outside the try so the finally block can close or shut down whichever
		// of them were created.
		HttpURLConnection conn = null;
		HttpClient hClient = null;
		HttpsURLConnection httpsUrlConnection = null;
		BufferedOutputStream outStream = null;
		BufferedInputStream inStream = null;

		try {
			// 先把传进来的字符串转成URL
			webUrl = new URL(url);

			// A malformed url has already thrown MalformedURLException before this point, so no
			// connection is attempted for it.
			if (isPhotos) {
				HttpPost http = new HttpPost(url);
				StringEntity entityPamars = new StringEntity(strPostData,
						"utf-8");
				http.setEntity(entityPamars);
				http.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
				if (url.substring(0, 5).equals("https")) {
					hClient = CreateHttpsClient();
				} else {
					hClient = new DefaultHttpClient();
				}

				HttpResponse response = null;
				// When Proxy.getDefaultHost reports a system proxy, it becomes the first hop of
				// the route while the target keeps the URL's own host, port and scheme. If the URL
				// names no port, getPort gives -1, and HttpHost then falls back to the scheme's
				// default port.
				if (Proxy.getDefaultHost() != null) {
					HttpHost proxy = new HttpHost(Proxy.getDefaultHost(),
							Proxy.getDefaultPort(), "http");
					HttpHost target = new HttpHost(webUrl.getHost(),
							webUrl.getPort(), webUrl.getProtocol());
					hClient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
					// For any non-null client this test holds, so the request is handed to
					// NBSInstrumentation.execute with the same target and request.
					if (hClient instanceof HttpClient) {
						response = NBSInstrumentation.execute(hClient, target,
								http);
					} else {
						response = hClient.execute(target, http);
					}
				} else {
					// Without a system proxy, the request goes through the address from
					// NetUtils.getWapProxyIP on port 80. The target keeps the URL's scheme and
					// port.
					HttpHost proxy = new HttpHost(NetUtils.getWapProxyIP(), 80,
							"http");
					HttpHost target = new HttpHost(webUrl.getHost(),
							webUrl.getPort(), webUrl.getProtocol());
					hClient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
					if (hClient instanceof HttpClient) {
						response = NBSInstrumentation.execute(hClient, target,
								http);
					} else {
						response = hClient.execute(target, http);
					}
				}

				// BufferedHttpEntity reads the whole body into memory before responseProcesser
				// parses it.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = responseProcesser(new BufferedHttpEntity(
							response.getEntity()).getContent(), respCompress);
				} else {
					// On a non-200 status, the post data, URL and status are reported through
					// LogWriter, and the caller receives the shared server error object rather
					// than null.
					LogWriter.sendHttpStatus2Server(strPostData, url, response
							.getStatusLine().getStatusCode());
					result = obtainErrorObject(EVENT_SERVER_ERROR);
				}
			} else if (url.substring(0, 5).equals("https")) {
				// The default SSL socket factory must be installed before openConnection, because
				// a new HttpsURLConnection takes the default factory when it is created. It is
				// reinstalled on every https call.
				CreatehttpsURLCon();

				// 建立连接
				httpsUrlConnection = (HttpsURLConnection) NBSInstrumentation
						.openConnection(webUrl.openConnection());
				// 设置参数
				httpsUrlConnection.setRequestMethod("POST"); // 设置发送方式
				httpsUrlConnection.setRequestProperty("Accept-Charset", "utf-8"); // 设置请求的字符编码
				httpsUrlConnection.setRequestProperty("Connection", "keep-alive"); // 设置长连接状态
				httpsUrlConnection.setRequestProperty("Keep-Alive", "115"); // 设置长链接持续时间
				httpsUrlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded"); // 设置请求类型
				// Accept-Encoding identity asks the server not to apply transport compression; any
				// LZSS compression of the body is undone later by responseProcesser.
				httpsUrlConnection.setRequestProperty("Accept-Encoding",
						"identity");
				// Both the connect timeout and the read timeout are set.
				httpsUrlConnection.setConnectTimeout(30000);
				httpsUrlConnection.setReadTimeout(30000);
				// 设置输入和输出流
				httpsUrlConnection.setDoInput(true);// 使用输入流
				httpsUrlConnection.setDoOutput(true);// 使用输出流

				// connect must come after every setRequestProperty and setDoOutput call, because
				// HttpURLConnection rejects those once it is connected.
				httpsUrlConnection.connect(); // 连接网络

				// 设置好参数后获取输出流并进行输出
				outStream = new BufferedOutputStream(httpsUrlConnection
						.getOutputStream());
				// The body is sent as UTF-8 bytes; flush pushes the buffered bytes to the
				// connection before getResponseCode waits for the reply.
				outStream.write(strPostData.getBytes("utf-8"));
				outStream.flush();// 清空缓存

				// 这行代码一琪将HTTP请求发送，后面不管是输出头信息还是文本信息都是从接收的内容
				if (httpsUrlConnection.getResponseCode() == HttpStatus.SC_OK) {
					// The stream is kept in inStream so the finally block can close it;
					// responseProcesser reads it to the end but leaves it open when the response
					// is not compressed.
					inStream = new BufferedInputStream(httpsUrlConnection
							.getInputStream());
					result = responseProcesser(inStream, respCompress);
				} else {
					// HttpURLConnection caches the status, so asking getResponseCode again here
					// makes no second request.
					LogWriter.sendHttpStatus2Server(strPostData, url,
							httpsUrlConnection.getResponseCode());
					result = obtainErrorObject(EVENT_SERVER_ERROR);
				}

			} else {
				// 建立连接
				conn = (HttpURLConnection) NBSInstrumentation
						.openConnection(webUrl.openConnection());
				// 设置参数
				conn.setRequestMethod("POST"); // 设置发送方式
				// The plain http path uses the same headers, timeouts and send-then-read order as
				// the https path above, without installing an SSL factory.
				conn.setRequestProperty("Accept-Charset", "utf-8"); // 设置请求的字符编码
				conn.setRequestProperty("Connection", "keep-alive"); // 设置长连接状态
				conn.setRequestProperty("Keep-Alive", "115"); // 设置长链接持续时间
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded"); // 设置请求类型
				conn.setRequestProperty("Accept-Encoding", "identity");
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				// 设置输入和输出流
				conn.setDoInput(true);// 使用输入流
				conn.setDoOutput(true);// 使用输出流

				conn.connect(); // 连接网络

				// 设置好参数后获取输出流并进行输出
				outStream = new BufferedOutputStream(conn.getOutputStream());
				outStream.write(strPostData.getBytes("utf-8"));
				outStream.flush();// 清空缓存

				// 这行代码一琪将HTTP请求发送，后面不管是输出头信息还是文本信息都是从接收的内容
				if (conn.getResponseCode() == HttpStatus.SC_OK) {
					inStream = new BufferedInputStream(conn.getInputStream());
					result = responseProcesser(inStream, respCompress);
				} else {
					LogWriter.sendHttpStatus2Server(strPostData, url,
							conn.getResponseCode());
					result = obtainErrorObject(EVENT_SERVER_ERROR);
				}
			}
		} catch (UnknownHostException e) {
			// The four catches run the same steps. The three narrower types come before
			// IOException because Java rejects a catch of a subclass placed after its superclass.
			// The local exception log is written only when AppConstants.isSendHttpsExceptionOpen
			// is set, while the monitor report is always sent.
			if (AppConstants.isSendHttpsExceptionOpen) {
				LogWriter.logException(TAG, 0, url, e);
			}
			LogWriter.sendHttpException2MonitorServer(strPostData, url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (MalformedURLException e) {
			if (AppConstants.isSendHttpsExceptionOpen) {
				LogWriter.logException(TAG, 0, url, e);
			}
			LogWriter.sendHttpException2MonitorServer(strPostData, url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);

		} catch (ProtocolException e) {
			if (AppConstants.isSendHttpsExceptionOpen) {
				LogWriter.logException(TAG, 0, url, e);
			}
			LogWriter.sendHttpException2MonitorServer(strPostData, url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (IOException e) {
			if (AppConstants.isSendHttpsExceptionOpen) {
				LogWriter.logException(TAG, 0, url, e);
			}
			LogWriter.sendHttpException2MonitorServer(strPostData, url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} finally {
			// Streams are closed before the connections are disconnected and the HttpClient's
			// connection manager is shut down. A close failure is only logged, so the remaining
			// steps still run.
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					LogWriter.logException(TAG, "", e);
				}
			}
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					LogWriter.logException(TAG, "", e);
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (httpsUrlConnection != null) {
				httpsUrlConnection.disconnect();
			}
			if (hClient != null && hClient.getConnectionManager() != null) {
				hClient.getConnectionManager().shutdown();
			}

		}

		return result;
	}

	/**
	 * JSON Post请求，加密后的参数以表单字段req发送
	 * 
	 * @param url
	 *            post地址
	 * @param JsonParams
	 *            post数据
	 * @param isNewJavaApi
	 *            为true时经代理发送
	 * @return
	 */
	public static final JSONObject JSONPostV2ForPackingList(String url,
			JSONObject JsonParams, boolean isNewJavaApi) {
		// Sends the parameters, minus the control keys, encrypted into one form field named req in
		// a UTF-8 form body. isNewJavaApi chooses the routing: true always names a proxy (the
		// system proxy, or NetUtils.getWapProxyIP on port 80), and false sends directly. A plain
		// DefaultHttpClient is used whatever the URL scheme. A 200 body is read as UTF-8 text,
		// cleaned and parsed, and a parse failure yields the JSON error object.
		JSONObject result = null;
		URL webUrl = null;
		HttpPost httppost = null;
		JSONObject jsonHeader = null;
		DefaultHttpClient hClient = null;
		try {
			// The removals below act on this clone, so the caller's object keeps its Header, Key
			// and flags.
			JSONObject obj = (JSONObject) JsonParams.clone();
			webUrl = new URL(url);
			// Header must be a JSON object, because copyProperties iterates its keys to set
			// request headers. String.valueOf of it labels every report, giving the text "null"
			// when it is absent.
			jsonHeader = obj.getJSONObject("Header");

			// An empty or missing Key is replaced by the literal "REPLACE_WITH_KEY" before it is
			// used as the encryption key.
			String strKey = obj.getString("Key");
			if (TextUtils.isEmpty(strKey)) {
				strKey = "REPLACE_WITH_KEY";
			}

			// The control keys are stripped so they are not part of the encrypted payload, and
			// every other key is sent. For example, {Header:{...}, Key:"k", isNewJavaApi:true,
			// id:5} encrypts only {"id":5} with the key "k".
			obj.remove("Header");
			obj.remove("isNewJavaApi");
			obj.remove("isGetRequest");
			obj.remove("Key");

			HttpResponse response = null;
			if (isNewJavaApi) {
				String strParams = obj.toString();
				String strEncryInfo = Utils.encryptByKey(strParams, strKey);

				httppost = new HttpPost(url);
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("req", strEncryInfo));
				UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(
						params, HTTP.UTF_8);
				httppost.setEntity(p_entity);
				httppost.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
				// copyProperties runs after Content-Type is set, so a Content-Type entry in Header
				// replaces it, because setHeader overwrites a header of the same name.
				copyProperties(httppost, jsonHeader);
				hClient = new DefaultHttpClient();

				if (Proxy.getDefaultHost() != null) {
					HttpHost proxy = new HttpHost(Proxy.getDefaultHost(),
							Proxy.getDefaultPort(), "http");
					HttpHost target = new HttpHost(webUrl.getHost(),
							webUrl.getPort(), webUrl.getProtocol());
					hClient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
					if (hClient instanceof HttpClient) {
						response = NBSInstrumentation.execute(hClient,
								target, httppost);
					} else {
						response = hClient.execute(target, httppost);
					}
				} else {
					HttpHost proxy = new HttpHost(NetUtils.getWapProxyIP(), 80,
							"http");
					HttpHost target = new HttpHost(webUrl.getHost(),
							webUrl.getPort(), webUrl.getProtocol());
					hClient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
					if (hClient instanceof HttpClient) {
						response = NBSInstrumentation.execute(hClient,
								target, httppost);
					} else {
						response = hClient.execute(target, httppost);
					}
				}

			} else {
				String strParams = obj.toString();
				String strEncryInfo = Utils.encryptByKey(strParams, strKey);

				httppost = new HttpPost(url);
				httppost.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
				copyProperties(httppost, jsonHeader);
				List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("req", strEncryInfo));
				UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(
						params, HTTP.UTF_8);
				httppost.setEntity(p_entity);

				hClient = new DefaultHttpClient();

				// With no target host given, the client takes host and port from the request URL,
				// and no proxy parameter is set in this branch.
				if (hClient instanceof HttpClient) {
					response = NBSInstrumentation.execute(hClient, httppost);
				} else {
					response = hClient.execute(httppost);
				}
			}

			// The body is read as UTF-8 by EntityUtils, its control characters are blanked, and it
			// is then parsed; a JSONException here lands in the JSON error catch below.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = JSONObject.parseObject(validateJsonString(EntityUtils
						.toString(response.getEntity(), HTTP.UTF_8)));
			} else {
				LogWriter.sendHttpStatus2Server(String.valueOf(jsonHeader), url, response
						.getStatusLine().getStatusCode());
				result = obtainErrorObject(EVENT_SERVER_ERROR);
			}
		} catch (UnknownHostException e) {
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (MalformedURLException e) {
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);

		} catch (ProtocolException e) {
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (IOException e) {
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			result = obtainErrorObject(EVENT_JSON_ERROR);
		} finally {

			// Only the connection manager needs shutting down here, because EntityUtils.toString
			// has already consumed the body.
			if (hClient != null && hClient.getConnectionManager() != null) {
				hClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	/**
	 * JSON Post请求，加密后的参数拼接在url上
	 * 
	 * @param url
	 * @param jsonParams
	 * @param isNewJavaApi
	 *            为true时经代理发送
	 * @return
	 */
	public static final JSONObject JSONPostV2(String url,
			JSONObject jsonParams, boolean isNewJavaApi) {
		// Unlike JSONPostV2ForPackingList, this sends the encrypted parameters in the query string
		// with no POST body, and https URLs get their client from CreateHttpsClient. isNewJavaApi
		// again picks proxy routing when true or a direct send when false. Both branches parse a
		// 200 body the same way and map any other status to the server error object.
		JSONObject result = null;
		HttpPost httppost = null;
		URL webUrl = null;
		JSONObject jsonHeader = null;
		HttpClient hClient = null;
		try {
			JSONObject obj = (JSONObject) jsonParams.clone();
			webUrl = new URL(url);
			jsonHeader = obj.getJSONObject("Header");

			String strKey = obj.getString("Key");
			if (TextUtils.isEmpty(strKey)) {
				strKey = "REPLACE_WITH_KEY";
			}
			obj.remove("Header");
			obj.remove("isNewJavaApi");
			obj.remove("isGetRequest");
			obj.remove("Key");

			if (isNewJavaApi) {
				String strParams = obj.toString();
				String strEncryInfo = Utils.encryptByKey(strParams, strKey);

				// The query is built as ?req=<URL-encoded cipher text>&randomId=<fresh UUID>, so
				// the URL differs on every call even for identical parameters. Because url is
				// reassigned, later status and exception reports carry the full query. The
				// one-argument URLEncoder.encode uses the platform default charset.
				url = url
						.concat(String.format("?req=%1$s&randomId=%2$s",
								URLEncoder.encode(strEncryInfo), UUID
										.randomUUID().toString()));

				httppost = new HttpPost(url);
				httppost.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
				copyProperties(httppost, jsonHeader);

				// This test reads url after the query is appended; the first five characters are
				// unchanged, so the choice is the same as for the bare URL.
				if (url.substring(0, 5).equals("https")) {
					hClient = CreateHttpsClient();
				} else {
					hClient = new DefaultHttpClient();
				}

				if (Proxy.getDefaultHost() != null) {
					HttpHost proxy = new HttpHost(Proxy.getDefaultHost(),
							Proxy.getDefaultPort(), "http");
					// target comes from webUrl, which was parsed before the query was appended,
					// while the HttpPost still carries the full URL with its query.
					HttpHost target = new HttpHost(webUrl.getHost(),
							webUrl.getPort(), webUrl.getProtocol());
					hClient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
					HttpResponse response = null;
					if (hClient instanceof HttpClient) {
						response = NBSInstrumentation.execute(hClient, target,
								httppost);
					} else {
						response = hClient.execute(target, httppost);
					}
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						result = JSONObject.parseObject(validateJsonString(EntityUtils
								.toString(response.getEntity(), HTTP.UTF_8)));
					} else {
						LogWriter.sendHttpStatus2Server(String.valueOf(jsonHeader), url,
								response.getStatusLine().getStatusCode());
						result = obtainErrorObject(EVENT_SERVER_ERROR);
					}
				} else {
					HttpHost proxy = new HttpHost(NetUtils.getWapProxyIP(),
							80, "http");
					HttpHost target = new HttpHost(webUrl.getHost(),
							webUrl.getPort(), webUrl.getProtocol());
					hClient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
					HttpResponse response = null;
					if (hClient instanceof HttpClient) {
						response = NBSInstrumentation.execute(hClient, target,
								httppost);
					} else {
						response = hClient.execute(target, httppost);
					}

					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						result = JSONObject.parseObject(validateJsonString(EntityUtils
								.toString(response.getEntity(), HTTP.UTF_8)));
					} else {
						LogWriter.sendHttpStatus2Server(String.valueOf(jsonHeader), url,
								response.getStatusLine().getStatusCode());
						result = obtainErrorObject(EVENT_SERVER_ERROR);
					}
				}

			} else {
				String strParams = obj.toString();
				String strEncryInfo = Utils.encryptByKey(strParams, strKey);

				url = url
						.concat(String.format("?req=%1$s&randomId=%2$s",
								URLEncoder.encode(strEncryInfo), UUID
										.randomUUID().toString()));

				httppost = new HttpPost(url);
				httppost.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
				copyProperties(httppost, jsonHeader);

				if (url.substring(0, 5).equals("https")) {
					hClient = CreateHttpsClient();
				} else {
					hClient = new DefaultHttpClient();
				}
				HttpResponse response = null;
				if (hClient instanceof HttpClient) {
					response = NBSInstrumentation.execute(hClient, httppost);
				} else {
					response = hClient.execute(httppost);
				}

				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = JSONObject.parseObject(validateJsonString(EntityUtils
							.toString(response.getEntity(), HTTP.UTF_8)));
				} else {
					LogWriter.sendHttpStatus2Server(String.valueOf(jsonHeader), url,
							response.getStatusLine().getStatusCode());
					result = obtainErrorObject(EVENT_SERVER_ERROR);
				}
			}
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			result = obtainErrorObject(EVENT_JSON_ERROR);
		} catch (UnknownHostException e) {
			if (AppConstants.isSendHttpsExceptionOpen) {
				LogWriter.logException(TAG, 0, url, e);
			}
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (MalformedURLException e) {
			if (AppConstants.isSendHttpsExceptionOpen) {
				LogWriter.logException(TAG, 0, url, e);
			}
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (ProtocolException e) {
			if (AppConstants.isSendHttpsExceptionOpen) {
				LogWriter.logException(TAG, 0, url, e);
			}
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (IOException e) {
			if (AppConstants.isSendHttpsExceptionOpen) {
				LogWriter.logException(TAG, 0, url, e);
			}
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} finally {
			if (hClient != null && hClient.getConnectionManager() != null) {
				hClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	/**
	 * JSON Get请求，加密后的参数拼接在url上
	 * 
	 * @param url
	 * @param jsonRealParams
	 * @return
	 */
	public static final JSONObject JSONGetV2(String url,
			JSONObject jsonRealParams) {
		// Sends a GET with the encrypted parameters in the query string. All parameter handling
		// happens before the try, so an exception there reaches the caller instead of becoming an
		// error object. Inside the try, every exception, parse failures included, yields the
		// network error object.
		JSONObject result = null;

		HttpGet httpGet = null;
		JSONObject jsonHeader = null;
		boolean isZippedResponse = false;
		long startTime = System.currentTimeMillis();
		HttpClient hClient = null;

		JSONObject obj = (JSONObject) jsonRealParams.clone();
		String serverName = obj.getString("Key");

		if (TextUtils.isEmpty(serverName)) {
			serverName = "REPLACE_WITH_KEY";
		}
		jsonHeader = obj.getJSONObject("Header");

		// RespCompress is read with getBooleanValue, so a missing key means false. It is then
		// removed so it is not encrypted into the request.
		isZippedResponse = obj.getBooleanValue("RespCompress");
		obj.remove("RespCompress");

		obj.remove("Header");
		obj.remove("isNewJavaApi");
		obj.remove("isGetRequest");
		obj.remove("Key");

		String strParams = obj.toString();
		String strEncryInfo = Utils.encryptByKey(strParams, serverName);
		String strQueryParams = String.format(
				"?req=%1$s&randomId=%2$s",
				URLEncoder.encode(strEncryInfo), UUID.randomUUID()
						.toString());

		String strRealUrl = url.concat(strQueryParams);
		httpGet = new HttpGet(strRealUrl);

		// When compression was requested, the "compress" header carries IConfig.contentEncoding,
		// and the same name is passed to UnzipTool.decompressByName below; otherwise that call
		// receives an empty name.
		if (isZippedResponse) {
			httpGet.addHeader("compress", IConfig.contentEncoding); // 请求压缩返回包
		}

		copyProperties(httpGet, jsonHeader);

		try {
			hClient = new DefaultHttpClient();

			HttpResponse response = null;
			if (hClient instanceof HttpClient) {
				response = NBSInstrumentation.execute(hClient, httpGet);
			} else {
				response = hClient.execute(httpGet);
			}
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// UnzipTool.decompressByName turns the buffered body into the JSONObject returned
				// to the caller.
				result = UnzipTool.decompressByName(
						new BufferedInputStream(response.getEntity()
								.getContent()),
						isZippedResponse ? IConfig.contentEncoding : "");

			} else {
				LogWriter.sendHttpStatus2Server(String.valueOf(jsonHeader), strRealUrl,
						response.getStatusLine().getStatusCode());
				result = obtainErrorObject(EVENT_SERVER_ERROR);
			}

		} catch (Exception e) {
			// Any exception, including one from decompression or parsing, is reported against
			// strRealUrl and mapped to the network error object.
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), strRealUrl, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} finally {

			if (hClient != null && hClient.getConnectionManager() != null) {
				hClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	/**
	 * JSON Get请求
	 * 
	 * @param url
	 * @return
	 */
	public static final JSONObject JSONGet(String url) {
		// Sends a plain GET of url with no parameters, headers or encryption. A 200 body is read
		// as UTF-8, cleaned, logged at debug level and parsed. Because the catch takes every
		// Exception, a parse failure here also yields the network error object rather than the
		// JSON one. Monitor reports pass null as the request data.
		JSONObject result = null;
		HttpGet httpGet = new HttpGet(url);

		HttpClient hClient = null;

		try {
			hClient = new DefaultHttpClient();

			HttpResponse response = null;
			if (hClient instanceof HttpClient) {
				response = NBSInstrumentation.execute(hClient, httpGet);
			} else {
				response = hClient.execute(httpGet);
			}

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = validateJsonString(EntityUtils.toString(
						response.getEntity(), HTTP.UTF_8));
				Log.d("-- JSONObject", strResult);
				result = JSONObject.parseObject(strResult);
			} else {
				LogWriter.sendHttpStatus2Server(null, url, response.getStatusLine()
						.getStatusCode());
				result = obtainErrorObject(EVENT_SERVER_ERROR);
			}
		} catch (Exception e) {
			LogWriter.sendHttpException2MonitorServer(null, url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} finally {

			if (hClient != null && hClient.getConnectionManager() != null) {
				hClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	public static final JSONObject JSONPutV2(String strUrl,
			JSONObject jsonParams) {
		// Sends a PUT with the encrypted parameters in the query string and no body, built before
		// the try as in JSONGetV2. The request-type key removed is isPutRequest rather than
		// isGetRequest, so an isGetRequest key would be encrypted and sent. No Content-Type header
		// is set; only the Header entries are copied.
		JSONObject fosResult = null;

		HttpPut put = null;
		JSONObject jsonHeader = null;
		HttpClient hClient = null;

		JSONObject obj = (JSONObject) jsonParams.clone();

		String serverName = obj.getString("Key");

		if (TextUtils.isEmpty(serverName)) {
			serverName = "REPLACE_WITH_KEY";
		}
		jsonHeader = obj.getJSONObject("Header");
		obj.remove("Header");
		obj.remove("isNewJavaApi");
		obj.remove("isPutRequest");
		obj.remove("Key");

		String strParams = obj.toString();
		String strEncryInfo = Utils.encryptByKey(strParams, serverName);
		String strQueryParams = String.format(
				"?req=%1$s&randomId=%2$s",
				URLEncoder.encode(strEncryInfo), UUID.randomUUID()
						.toString());

		String strRealUrl = strUrl.concat(strQueryParams);

		put = new HttpPut(strRealUrl);
		copyProperties(put, jsonHeader);

		try {
			hClient = new DefaultHttpClient();

			HttpResponse jsonResult = null;
			if (hClient instanceof HttpClient) {
				jsonResult = NBSInstrumentation.execute(hClient, put);
			} else {
				jsonResult = hClient.execute(put);
			}
			// The non-200 case is tested first here. The success branch reads, logs and parses the
			// body as JSONGet does, and any exception, parse errors included, gives the network
			// error object.
			if (jsonResult.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

				LogWriter.sendHttpStatus2Server(String.valueOf(jsonHeader), strRealUrl,
						jsonResult.getStatusLine().getStatusCode());
				fosResult = obtainErrorObject(EVENT_SERVER_ERROR);
			} else {
				String strResult = validateJsonString(EntityUtils.toString(
						jsonResult.getEntity(), HTTP.UTF_8));
				Log.d("-- JSONObject", strResult);
				fosResult = JSONObject.parseObject(strResult);
			}
		} catch (Exception ex) {

			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader),
					strRealUrl, ex);
			fosResult = obtainErrorObject(EVENT_NETWORK_ERROR);

		} finally {
			if (hClient != null && hClient.getConnectionManager() != null) {
				hClient.getConnectionManager().shutdown();
			}
		}

		return fosResult;
	}

	/**
	 * JSON Delete请求
	 * 
	 * @param url
	 * @param jsonRealParams
	 * @return
	 */
	public static final JSONObject JSONDelete(String url,
			JSONObject jsonRealParams) {
		// Works as the DELETE counterpart of JSONPutV2, with the same query construction and error
		// mapping, but it strips isDeleteRequest as the request-type key. Parameter handling sits
		// outside the try, so exceptions there reach the caller.
		JSONObject result = null;
		JSONObject jsonHeader = null;

		JSONObject obj = (JSONObject) jsonRealParams.clone();
		String serverName = obj.getString("Key");
		if (TextUtils.isEmpty(serverName)) {
			serverName = "REPLACE_WITH_KEY";
		}

		jsonHeader = obj.getJSONObject("Header");

		obj.remove("Header");
		obj.remove("isNewJavaApi");
		obj.remove("isDeleteRequest");
		obj.remove("Key");

		String strParams = obj.toString();
		String strEncryInfo = Utils.encryptByKey(strParams, serverName);
		String strQueryParams = String.format(
				"?req=%1$s&randomId=%2$s",
				URLEncoder.encode(strEncryInfo), UUID.randomUUID()
						.toString());
		String strRealUrl = url.concat(strQueryParams);
		HttpDelete delete = new HttpDelete(strRealUrl);
		copyProperties(delete, jsonHeader);

		HttpClient hClient = null;
		try {
			hClient = new DefaultHttpClient();

			HttpResponse jsonResult = null;
			if (hClient instanceof HttpClient) {
				jsonResult = NBSInstrumentation.execute(hClient, delete);
			} else {
				jsonResult = hClient.execute(delete);
			}

			if (jsonResult.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				LogWriter.sendHttpStatus2Server(String.valueOf(jsonHeader), strRealUrl,
						jsonResult.getStatusLine().getStatusCode());
				result = obtainErrorObject(EVENT_SERVER_ERROR);
			} else {
				String strResult = validateJsonString(EntityUtils.toString(
						jsonResult.getEntity(), HTTP.UTF_8));
				Log.d("-- JSONObject", strResult);
				result = JSONObject.parseObject(strResult);
			}
		} catch (Exception ex) {

			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader),
					strRealUrl, ex);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);

		} finally {

			if (hClient != null && hClient.getConnectionManager() != null) {
				hClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}

	/**
	 * 将一个JSONObject转换为HashMap，JSONArray类型的值转换为列表
	 * 
	 * @param source
	 * @param strList
	 *            需要转换的字段，为null时转换全部字段
	 * @return
	 */
	public static final HashMap<String, Object> convert2HashMap(
			JSONObject source, ArrayList<String> strList) {
		// With strList, only the listed keys are copied, and keys whose value is null or absent
		// are skipped; without it, every key of source is copied, null values included. JSONArray
		// values become lists of maps through convertArray2List(array, null), which calls back
		// here with no filter, so arrays are converted at every depth. JSONObject values are kept
		// as they are. For example, {"a":[{"b":1},2],"c":"x"} with strList ["a"] gives
		// {"a":[{"b":1},{"default_key":2}]}. Any exception is logged, and the map built so far is
		// returned.
		HashMap<String, Object> map = new HashMap<String, Object>();
		Object object;

		try {

			if (strList != null) {
				int nCount = strList.size();
				for (int i = 0; i < nCount; i++) {
					String fItem = strList.get(i);
					object = source.get(fItem);

					if (object != null) {
						if (object instanceof JSONArray) {
							object = convertArray2List((JSONArray) object, null);
						}
						map.put(fItem, object);
					}
				}

			} else {
				Set<String> items = source.keySet();
				Iterator objKeys = items.iterator();
				while (objKeys.hasNext()) {
					String nextKey = (String) objKeys.next();
					object = source.get(nextKey);
					if (source != null) {
						if (object instanceof JSONArray) {
							object = convertArray2List((JSONArray) object, null);
						}
						map.put(nextKey, object);
					}

				}

			}

		} catch (Exception ex) {
			Log.e(TAG, "convert to hashtable failed!", ex);
		}

		return map;
	}

	/**
	 * Casts each element to JSONObject. A null array or a non-object element throws inside the
	 * try, and the exception is swallowed, so [{..},3,{..}] yields a list holding only the first
	 * object.
	 */
	public static final ArrayList<JSONObject> convertArray2List(JSONArray array) {
		ArrayList<JSONObject> tmpList = new ArrayList<JSONObject>();
		int nCount = 0;
		int i = 0;

		try {
			nCount = array.size();

			for (i = 0; i < nCount; i++) {
				JSONObject obj = (JSONObject) array.get(i);
				tmpList.add(obj);
			}
		} catch (Exception ex) {
		}
		return tmpList;

	}

	/**
	 * 将一个JSONArray转换为ArrayList<HashMap<String,Object>>
	 * 
	 * @param array
	 * @return
	 */
	public static final ArrayList<HashMap<String, Object>> convertArray2List(
			JSONArray array, ArrayList<String> list) {
		// Returns null for a null array; otherwise it builds one map per element. JSONObject
		// elements go through convert2HashMap with the same key filter, and any other element
		// (string, number or nested array) is wrapped as {DEFAULT_KEY: element}. For example,
		// [{"n":1},"x"] gives [{"n":1},{"default_key":"x"}]. An exception partway through is
		// logged and the partial list returned.
		ArrayList<HashMap<String, Object>> tmpList = null;

		try {
			if (array == null)
				return null;
			tmpList = new ArrayList<HashMap<String, Object>>();

			int nCount = array.size();
			for (int i = 0; i < nCount; i++) {
				HashMap<String, Object> map = null;
				Object object = array.get(i);
				if (object instanceof JSONObject) {
					JSONObject jsRecord = (JSONObject) object;
					map = convert2HashMap(jsRecord, list);
				} else {
					map = new HashMap<String, Object>();
					map.put(DEFAULT_KEY, object);
				}
				tmpList.add(map);

			}
		} catch (Exception ex) {
			LogWriter.logException(TAG, "", ex);
		}
		return tmpList;
	}

	public static final ArrayList<HashMap<String, Object>> convertArray2List(
			JSONArray array, ArrayList<String> list, String strDefaultKey) {
		// Works like the two-argument version, except that non-object elements are stored under
		// strDefaultKey. A null array does not return null: size() throws, the exception is
		// logged, and the empty list is returned.
		ArrayList<HashMap<String, Object>> tmpList = new ArrayList<HashMap<String, Object>>();

		try {

			int nCount = array.size();
			for (int i = 0; i < nCount; i++) {
				HashMap<String, Object> map = null;
				Object object = array.get(i);
				if (object instanceof JSONObject) {
					JSONObject jsRecord = (JSONObject) object;
					map = convert2HashMap(jsRecord, list);
				} else {
					map = new HashMap<String, Object>();
					map.put(strDefaultKey, object);
				}
				tmpList.add(map);
			}
		} catch (Exception ex) {
			LogWriter.logException(TAG, "", ex);
		}
		return tmpList;
	}

	public static void copyProperties(Object obj, JSONObject properties) {

		// Copies each entry of properties onto the request as a header, with the value converted
		// by getString; setHeader replaces a header of the same name. Only HttpGet, HttpPut,
		// HttpPost, HttpDelete and HttpURLConnection targets are written, and for any other object
		// the keys are walked with no effect. properties must be non-null because keySet is called
		// outside the try. An HttpURLConnection must not be connected yet.
		Iterator iter = properties.keySet().iterator();
		try {
			while (iter.hasNext()) {
				String name = (String) iter.next();
				if (obj instanceof HttpGet) {
					((HttpGet) obj).setHeader(name,
							properties.getString(name));
				} else if (obj instanceof HttpPut) {
					((HttpPut) obj).setHeader(name,
							properties.getString(name));
				} else if (obj instanceof HttpPost) {
					((HttpPost) obj).setHeader(name,
							properties.getString(name));
				} else if (obj instanceof HttpDelete) {
					((HttpDelete) obj).setHeader(name,
							properties.getString(name));
				} else if (obj instanceof HttpURLConnection) {
					((HttpURLConnection) obj).setRequestProperty(name,
							properties.getString(name));
				}
			}
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);

		}
	}

	/**
	 * 根据错误类型返回一个错误JSON对象
	 * 
	 * @param code
	 * @return
	 */
	public static final JSONObject obtainErrorObject(int code) {
		// Each kind's object is built once, filled with jsonHelperError=true and its code, and the
		// same instance is then returned to every caller, so a change made by one caller shows in
		// later results. An unknown code returns null, as does a throw while filling an object.
		JSONObject result = null;

		try {
			switch (code) {
			case EVENT_NETWORK_ERROR:
				if (s_objNetworError == null) {
					s_objNetworError = new JSONObject();
					s_objNetworError.put(KEY_JSONHELPER_ERROR, true);
					s_objNetworError.put(KEY_JSONHELPER_ERRORCODE,
							EVENT_NETWORK_ERROR);
				}
				result = s_objNetworError;
				break;

			case EVENT_SERVER_ERROR:
				if (s_objServerError == null) {
					s_objServerError = new JSONObject();
					s_objServerError.put(KEY_JSONHELPER_ERROR, true);
					s_objServerError.put(KEY_JSONHELPER_ERRORCODE,
							EVENT_SERVER_ERROR);
				}
				result = s_objServerError;
				break;
			case EVENT_JSON_ERROR:
				if (s_objJsonError == null) {
					s_objJsonError = new JSONObject();
					s_objJsonError.put(KEY_JSONHELPER_ERROR, true);
					s_objJsonError.put(KEY_JSONHELPER_ERRORCODE,
							EVENT_JSON_ERROR);
				}
				result = s_objJsonError;
				break;
			}
		} catch (Exception e) {
			result = null;
		}

		return result;
	}

	/**
	 * Logs each header name and value at verbose level, with the name padded to 20 columns. Event
	 * 0 lists the request properties, event 1 lists the response header fields, and any other
	 * value logs nothing. For event 0, the connection must not be connected yet, since
	 * HttpURLConnection then rejects getRequestProperties. For a header with several values,
	 * getHeaderField prints only the last one.
	 */
	private static void printProperties(int event, HttpURLConnection conn) {
		String key;
		Iterator iters;

		switch (event) {
		case 0:
			iters = conn.getRequestProperties().keySet().iterator();
			while (iters.hasNext()) {
				key = (String) iters.next();
				Log.v("httpRequestProperties", String.format(" %20s : %s\n",
						key, conn.getRequestProperty(key)));
			}
			iters = null;
			break;

		case 1:
			iters = conn.getHeaderFields().keySet().iterator();
			while (iters.hasNext()) {
				key = (String) iters.next();
				Log.v("httpResponseProperties", String.format(" %20s : %s\n",
						key, conn.getHeaderField(key)));
			}
			iters = null;
			break;
		}
	}

	/**
	 * 将Http请求得到的返回流进行解析
	 * 
	 * @param inStream
	 * @param isResponseZipped
	 *            返回流是否为LZSS压缩
	 * @return
	 */
	private static JSONObject responseProcesser(InputStream inStream,
			boolean isResponseZipped) {
		// Reads the whole stream into memory, passing it through LZSSInputStream first when
		// isResponseZipped is true. It then decodes the bytes as UTF-8, blanks control characters
		// and parses the text. Read and charset failures give the network error object, and parse
		// failures give the JSON one. Only the LZSS wrapper and the byte buffer are closed here;
		// in the uncompressed case inStream is left to the caller.
		JSONObject result = null;

		LZSSInputStream lzssInStream = null;
		ByteArrayOutputStream outStream = null;
		String strResult = "";
		byte[] buffer = null;

		try {
			if (isResponseZipped) {
				lzssInStream = new LZSSInputStream(inStream);
				outStream = new ByteArrayOutputStream();

				int nReadedCount = 0;
				buffer = new byte[1024];
				// read returns the number of bytes actually filled, so only that many are written;
				// a 2500-byte body arrives as 1024 + 1024 + 452 before -1 ends the loop.
				while ((nReadedCount = lzssInStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, nReadedCount);
				}
				// Decoding runs once over all the bytes, so a multi-byte UTF-8 character split
				// across two chunks still decodes correctly.
				strResult = new String(outStream.toByteArray(), "utf-8");
				result = JSONObject.parseObject(validateJsonString(strResult));

			} else {
				outStream = new ByteArrayOutputStream();

				int nReadedCount = 0;
				buffer = new byte[1024];
				while ((nReadedCount = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, nReadedCount);
				}

				strResult = new String(outStream.toByteArray(), "utf-8");

				result = JSONObject.parseObject(validateJsonString(strResult));
			}

		} catch (UnsupportedEncodingException e) {

			LogWriter.logException(TAG, "", e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		}

		catch (IOException e) {

			LogWriter.logException(TAG, "", e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (JSONException e) {

			LogWriter.logException(TAG, "", e);
			result = obtainErrorObject(EVENT_JSON_ERROR);
		} finally {
			if (lzssInStream != null) {
				try {
					lzssInStream.close();
				} catch (IOException e) {
					LogWriter.logException(TAG, "", e);
				}
			}
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					LogWriter.logException(TAG, "", e);
				}
			}
		}

		return result;
	}

	public static final String validateJsonString(String pSrc) {
		// Replaces every char below 32 (tab, newline, carriage return and the other control
		// characters) with a space, position by position, so the length never changes; "a\tb\n"
		// becomes "a b ". The JSON grammar forbids raw control characters inside strings, and this
		// lets parseObject accept bodies that contain them.
		char[] chars = pSrc.toCharArray();
		StringBuffer sb = new StringBuffer(pSrc);
		for (int i = 0; i < chars.length; i++) {

			if (chars[i] < 32) {
				sb.setCharAt(i, ' ');
			}
		}

		return sb.toString();
	}

	public static final String validateString(String pSrc) {
		// Escapes "/" as "\/", deciding from the first slash only. If that slash is at index 0 or
		// is not preceded by a backslash, every slash in the string is replaced; otherwise the
		// string is returned unchanged. So "a/b/c" gives "a\/b\/c", while "a\/b/c" is left as it
		// is because its first slash is already escaped.
		String result = pSrc;
		int nIndex = result.indexOf("/");

		if (nIndex != -1) {
			if (nIndex == 0 || result.charAt(nIndex - 1) != '\\') {
				result = result.replace("/", "\\/");
			}
		}

		return result;
	}

	/**
	 * JSON Post请求，加密newApiDeleteReqParam字段后拼接在url上
	 * 
	 * @param url
	 *            post地址
	 * @param JsonParams
	 *            post数据
	 * @param isNewJavaApi
	 *            为true时经代理发送
	 * @return
	 */
	public static final JSONObject JSONPostV3(String url,
			JSONObject JsonParams, boolean isNewJavaApi) {
		// Follows the same flow as JSONPostV2: req and randomId go in the query, the POST has no
		// body, isNewJavaApi chooses proxy or direct, and https URLs use CreateHttpsClient. The
		// difference is that only the nested newApiDeleteReqParam object is encrypted, and other
		// keys left on the copy are not sent. That object must be present because its toString is
		// called directly.
		JSONObject result = null;
		URL webUrl = null;
		HttpPost httppost = null;
		JSONObject jsonHeader = null;
		HttpClient hClient = null;
		try {
			JSONObject obj = (JSONObject) JsonParams.clone();
			webUrl = new URL(url);
			jsonHeader = obj.getJSONObject("Header");

			String strKey = obj.getString("Key");
			if (TextUtils.isEmpty(strKey)) {
				strKey = "REPLACE_WITH_KEY";
			}

			obj.remove("Header");
			obj.remove("isNewJavaApi");
			obj.remove("isGetRequest");
			obj.remove("Key");

			JSONObject objDeleteRequestParams = obj
					.getJSONObject("newApiDeleteReqParam");

			if (isNewJavaApi) {
				String strParams = objDeleteRequestParams.toString();
				String strEncryInfo = Utils.encryptByKey(strParams, strKey);
				url = url
						.concat(String.format("?req=%1$s&randomId=%2$s",
								URLEncoder.encode(strEncryInfo), UUID
										.randomUUID().toString()));
				httppost = new HttpPost(url);
				httppost.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
				copyProperties(httppost, jsonHeader);
				if (url.substring(0, 5).equals("https")) {
					hClient = CreateHttpsClient();
				} else {
					hClient = new DefaultHttpClient();
				}
				if (Proxy.getDefaultHost() != null) {
					HttpHost proxy = new HttpHost(Proxy.getDefaultHost(),
							Proxy.getDefaultPort(), "http");
					HttpHost target = new HttpHost(webUrl.getHost(),
							webUrl.getPort(), webUrl.getProtocol());
					hClient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
					HttpResponse response = null;
					if (hClient instanceof HttpClient) {
						response = NBSInstrumentation.execute(hClient, target,
								httppost);
					} else {
						response = hClient.execute(target, httppost);
					}
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						result = JSONObject.parseObject(validateJsonString(EntityUtils
								.toString(response.getEntity(), HTTP.UTF_8)));
					} else {
						LogWriter.sendHttpStatus2Server(String.valueOf(jsonHeader), url,
								response.getStatusLine().getStatusCode());
						result = obtainErrorObject(EVENT_SERVER_ERROR);
					}
				} else {
					HttpHost proxy = new HttpHost(
							NetUtils.getWapProxyIP(), 80, "http");
					HttpHost target = new HttpHost(webUrl.getHost(),
							webUrl.getPort(), webUrl.getProtocol());
					hClient.getParams().setParameter(
							ConnRoutePNames.DEFAULT_PROXY, proxy);
					HttpResponse response = null;
					if (hClient instanceof HttpClient) {
						response = NBSInstrumentation.execute(hClient, target,
								httppost);
					} else {
						response = hClient.execute(target, httppost);
					}
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						result = JSONObject.parseObject(validateJsonString(EntityUtils
								.toString(response.getEntity(), HTTP.UTF_8)));
					} else {
						LogWriter.sendHttpStatus2Server(String.valueOf(jsonHeader), url,
								response.getStatusLine().getStatusCode());
						result = obtainErrorObject(EVENT_SERVER_ERROR);
					}
				}
			} else {
				String strParams = objDeleteRequestParams.toString();
				String strEncryInfo = Utils.encryptByKey(strParams, strKey);
				url = url
						.concat(String.format("?req=%1$s&randomId=%2$s",
								URLEncoder.encode(strEncryInfo), UUID
										.randomUUID().toString()));
				httppost = new HttpPost(url);
				httppost.setHeader("Content-Type",
						"application/x-www-form-urlencoded");
				copyProperties(httppost, jsonHeader);
				if (url.substring(0, 5).equals("https")) {
					hClient = CreateHttpsClient();
				} else {
					hClient = new DefaultHttpClient();
				}
				HttpResponse response = null;
				if (hClient instanceof HttpClient) {
					response = NBSInstrumentation.execute(hClient, httppost);
				} else {
					response = hClient.execute(httppost);
				}
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = JSONObject.parseObject(validateJsonString(EntityUtils
							.toString(response.getEntity(), HTTP.UTF_8)));
				} else {
					LogWriter.sendHttpStatus2Server(String.valueOf(jsonHeader), url, response
							.getStatusLine().getStatusCode());
					result = obtainErrorObject(EVENT_SERVER_ERROR);
				}
			}
		} catch (UnknownHostException e) {
			if (AppConstants.isSendHttpsExceptionOpen) {
				LogWriter.logException(TAG, 0, url, e);
			}
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (MalformedURLException e) {
			if (AppConstants.isSendHttpsExceptionOpen) {
				LogWriter.logException(TAG, 0, url, e);
			}
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (ProtocolException e) {
			if (AppConstants.isSendHttpsExceptionOpen) {
				LogWriter.logException(TAG, 0, url, e);
			}
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (IOException e) {
			if (AppConstants.isSendHttpsExceptionOpen) {
				LogWriter.logException(TAG, 0, url, e);
			}
			LogWriter.sendHttpException2MonitorServer(String.valueOf(jsonHeader), url, e);
			result = obtainErrorObject(EVENT_NETWORK_ERROR);
		} catch (JSONException e) {
			LogWriter.logException(TAG, "", e);
			result = obtainErrorObject(EVENT_JSON_ERROR);
		} finally {
			if (hClient != null && hClient.getConnectionManager() != null) {
				hClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}

	private static void CreatehttpsURLCon() {
		// Installs a fresh TLS context as the process-wide default factory for HttpsURLConnection,
		// so every HttpsURLConnection created afterwards uses it, not only those in this class. If
		// getInstance or init throws, the stack trace is printed and the previous default stays in
		// place.
		SSLContext sc = null;
		try {
			sc = SSLContext.getInstance("TLS");
			// 使用系统默认的证书校验
			sc.init(null, null, new SecureRandom());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (sc != null) {
			HttpsURLConnection
					.setDefaultSSLSocketFactory(sc.getSocketFactory());
		}
	}
}
