/*
 * Fetches a zip archive over HTTP into the app's private files directory, checks its MD5 against
 * an expected digest, unpacks it into an install directory, and reports the outcome through a
 * listener. call() hands off to doDownload(), which picks names and directories and reuses an
 * archive already on disk when its digest matches. Otherwise doDownload() calls downloadToFile(),
 * which resumes a partial .tmp file with a Range request and repeats the request through
 * executeRequest() and shouldRetry() while the status is not 2xx. downloadToFile() then streams
 * the body to disk and emits progress percentages. When patch info is present, start and end times
 * and a stage number are collected in a bundle and sent, with numeric status codes, to a remote
 * monitoring service.
 */
package com.velralio.cloud.download.work;

import android.content.Context;
import android.net.Proxy;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.cloud.download.utils.DownloadLog;
import com.velralio.cloud.download.utils.DownloadUtils;
import com.velralio.cloud.download.utils.ZipUtils;
import com.velralio.cloud.hotfix.entity.PatchInfo;
import com.velralio.cloud.listener.DownloadMiddleListener;
import com.velralio.lib.cloud.RemoteService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentationHttpClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.Callable;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

@NBSInstrumented
public class DownloadTask implements Callable<Boolean> {
	/**
	 * Supplies the files directory and the current network type.
	 */
	private Context context;
	private String downloadUrl;
	private String pluginName;
	/**
	 * Expected MD5 of the archive; when patch info is present, doDownload() replaces it with the
	 * patch's value, so getZipMd5() returns that value after a run.
	 */
	private String zipMd5;
	private DownloadMiddleListener listener;
	/**
	 * When non-null, supplies the archive name, install directory, URL and digest, and turns on
	 * monitor reporting.
	 */
	private PatchInfo patchInfo;
	/**
	 * Holds the starttime, endtime and stage entries that are sent to the remote monitor after
	 * each phase.
	 */
	private Bundle reportBundle;

	public DownloadTask(Context context, String downloadUrl, String zipMd5,
			String pluginName, boolean isIncremental,
			DownloadMiddleListener listener) {
		this.context = context;
		this.listener = listener;
		this.downloadUrl = downloadUrl;
		this.zipMd5 = zipMd5;
		this.pluginName = pluginName;

	}

	/**
	 * Outcomes go to the listener as onDownloadComplete(path, pluginName, success). An empty file
	 * name returns without any callback, and the exception branches report only to the monitor.
	 */
	private void doDownload() {
		File root = context.getFilesDir();
		DownloadLog.logDebug("fileDir:" + root);

		// the archive and its partial ".tmp" file live here
		File targetDir = new File(root, "download");
		// the archive is unpacked here
		File installDir;
		String downloadFileName = "";
		boolean isExistApk = false;
		if (patchInfo == null) {
			// Without patch info, the archive name comes from the URL, except that one plugin name
			// is mapped to a fixed file name.
			String pkgName = DownloadUtils.getFileName(downloadUrl);
			if ("elong.skinapk".equals(pluginName)) {
				pkgName = "homeskin.apk";
			}
			DownloadLog.logInfo("pkgName:" + pkgName);
			// An empty name gives no usable archive path, so the task ends here.
			if (TextUtils.isEmpty(pkgName)) {
				return;
			}

			installDir = new File(root, "plugin");
			downloadFileName = pkgName;
		} else {
			String pkgName = patchInfo.getName();
			installDir = new File(patchInfo.getPath());
			downloadFileName = pkgName;
			zipMd5 = patchInfo.getZipMd5();
			downloadUrl = patchInfo.getUrl();
		}

		// Each directory is created when missing; mkdir creates only the last path level.
		if (!targetDir.exists() || targetDir.isFile()) {
			targetDir.mkdir();
		}
		if (!installDir.exists() || installDir.isFile()) {
			installDir.mkdir();
		}

		File downLoadFile = new File(targetDir, downloadFileName);

		try {
			// An archive left by an earlier run is reused when its digest equals the expected one,
			// which skips the network. A file with a different digest is deleted so the download
			// starts fresh.
			if (downLoadFile.exists() && downLoadFile.isFile()) {
				String md5FromDownloadFile = DownloadUtils
						.fileMd5(downLoadFile);
				if (md5FromDownloadFile.equals(zipMd5)) {
					isExistApk = true;
				} else {
					downLoadFile.delete();
					downLoadFile = new File(targetDir, downloadFileName);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// The partial download is kept under the name plus ".tmp", for example
		// "download/a.zip.tmp". An interrupted transfer can then resume on the next run, and only
		// a finished download takes the final name.
		String tmpFile = targetDir.getAbsolutePath() + "/" + downloadFileName
				+ ".tmp";
		File downloadPath = new File(tmpFile);

		if (!isExistApk) {
			boolean downloadSuccess = false;
			if (patchInfo != null) {
				reportBundle.putString("starttime",
						System.currentTimeMillis() + "");
			}
			// Stage 1 of the monitor data covers only this transfer, timed by the start and end
			// entries around it.
			downloadSuccess = downloadToFile(downloadUrl, tmpFile, context,
					downloadFileName);

			if (patchInfo != null) {
				reportBundle.putString("endtime",
						System.currentTimeMillis() + "");
				reportBundle.putString("stage", "1");
				RemoteService.sendMonitorData(reportBundle);
			}

			// Monitor code 100 marks a finished download and 101 a failed one; stage 2 timing then
			// covers unpacking.
			if (downloadSuccess) {
				if (patchInfo != null) {
					RemoteService.reportMonitorCode(100);
					reportBundle.putString("stage", "2");
					reportBundle.putString("starttime",
							System.currentTimeMillis() + "");
				}

				DownloadLog.logDebug(downloadFileName
						+ "is downloaded successfully and saved to: "
						+ targetDir.getAbsolutePath());
				// The rename gives the finished archive its final name, and its digest is then
				// compared case-insensitively. If either step fails, the leftover .tmp is deleted,
				// code 201 is reported and the listener is told of failure.
				try {
					if (downloadPath.renameTo(downLoadFile)
							&& DownloadUtils.fileMd5(downLoadFile)
									.equalsIgnoreCase(zipMd5)) {
						DownloadLog.logDebug("getMd5ByFile(downLoadFile):"
								+ DownloadUtils.fileMd5(downLoadFile));
						File installFile = new File(installDir, downloadFileName);

						// In the patch path, success means the patch's own MD5 equals the digest
						// of installFile after unzipFile: 200 on a match, 202 otherwise.
						if (patchInfo != null) {
							ZipUtils.unzipFile(installFile,
									downLoadFile.getAbsolutePath());
							reportBundle.putString("endtime",
									System.currentTimeMillis() + "");
							RemoteService.sendMonitorData(reportBundle);
							if (patchInfo.getMd5().equalsIgnoreCase(DownloadUtils.fileMd5(installFile))) {
								RemoteService.reportMonitorCode(200);
								listener.onDownloadComplete(installFile.getAbsolutePath(), pluginName, true);
							} else {
								RemoteService.reportMonitorCode(202);
								listener.onDownloadComplete(installFile.getAbsolutePath(), pluginName, false);
							}
						} else {
							// In the plugin path, installFile is a directory named after the
							// archive, and the unzip result becomes the listener's success flag.
							if (!installFile.exists() || installFile.isFile()) {
								installFile.mkdir();
							}

							boolean unzipped = ZipUtils.unzip(installFile.getAbsolutePath(),
									downLoadFile.getAbsolutePath());
							listener.onDownloadComplete(installFile.getAbsolutePath(), pluginName, unzipped);
							DownloadLog.logDebug("unzip successful to "
									+ installFile.getAbsolutePath());
						}
					} else {
						if (patchInfo != null) {
							reportBundle.putString("endtime",
									System.currentTimeMillis() + "");
							RemoteService.sendMonitorData(reportBundle);
							RemoteService.reportMonitorCode(201);
						}
						downloadPath.delete();

						listener.onDownloadComplete(null, pluginName, false);
					}
				} catch (FileNotFoundException e) {
					if (patchInfo != null) {
						reportBundle.putString("endtime",
								System.currentTimeMillis() + "");
						RemoteService.sendMonitorData(reportBundle);
						RemoteService.reportMonitorCode(204);
						RemoteService.reportMonitorError("103", patchInfo.getId() + "", new Exception(patchInfo.toString(), e));
					}
				}
			} else {
				if (patchInfo != null) {
					RemoteService.reportMonitorCode(101);
				}

				if (listener != null) {
					listener.onDownloadComplete(null, pluginName, false);
					DownloadLog.logDebug("Update download failed!");
				}
			}
		} else {
			// An archive already on disk goes straight to unpacking, with the same patch/plugin
			// split as after a fresh download but no stage 1 report.
			DownloadLog.logDebug(downloadFileName + "is already exists and it's path is " + downLoadFile.getAbsolutePath());
			File installFile = new File(installDir, downloadFileName);
			if (patchInfo != null) {
				reportBundle.putString("stage", "2");
				reportBundle.putString("starttime",
						System.currentTimeMillis() + "");
				try {
					ZipUtils.unzipFile(installFile, downLoadFile.getAbsolutePath());

					reportBundle.putString("endtime", System.currentTimeMillis() + "");
					RemoteService.sendMonitorData(reportBundle);

					if (patchInfo.getMd5().equalsIgnoreCase(DownloadUtils.fileMd5(installFile))) {
						RemoteService.reportMonitorCode(200);
						listener.onDownloadComplete(installFile.getAbsolutePath(), pluginName, true);
					} else {
						RemoteService.reportMonitorCode(202);
						listener.onDownloadComplete(installFile.getAbsolutePath(), pluginName, false);
					}
				} catch (Exception e) {
					if (patchInfo != null) {
						reportBundle.putString("endtime", System.currentTimeMillis() + "");
						RemoteService.sendMonitorData(reportBundle);
						RemoteService.reportMonitorCode(202);
						RemoteService.reportMonitorError("103", patchInfo.getId() + "", new Exception(patchInfo.toString(), e));
					}
				}
			} else {
				if (!installFile.exists() || installFile.isFile()) {
					installFile.mkdir();
				}
				boolean unzipped = ZipUtils.unzip(installFile.getAbsolutePath(),
						downLoadFile.getAbsolutePath());
				listener.onDownloadComplete(installFile.getAbsolutePath(), pluginName, unzipped);
				DownloadLog.logDebug("unzip successful to "
						+ installFile.getAbsolutePath());
			}
		}

	}

	public String getZipMd5() {
		return zipMd5;
	}

	/**
	 * Returns true only for a 200 or 206 response whose body was read to its end without the
	 * thread being interrupted. Every other outcome, including exceptions, returns false, and any
	 * bytes already written stay in the .tmp file.
	 */
	private boolean downloadToFile(String downloadUrl, String tmpFile,
			Context context, String downloadFileName) {

		URL url;
		InputStream is = null;
		RandomAccessFile fos = null;
		HttpClient client = null;
		HttpResponse responses = null;
		HttpGet get = null;

		long tmpFileSize = 0;
		long totalCount = 0;
		long countCacheSize = 0;
		long countTotalSize = 0;
		long step = 0;
		int reponseCode = 0;

		// For example, a 5000-byte .tmp makes the request ask for "bytes=5000-".
		File file = new File(tmpFile);
		if (file.exists() && file.isFile()) {
			DownloadLog.logInfo("-------------tmp exist---------------:"
					+ file);
			DownloadLog.logInfo("-------------tmp exist---------------:"
					+ file.length());
			tmpFileSize = file.length();
		}

		try {
			url = new URL(downloadUrl);

			get = new HttpGet(url.toURI());
			// The host is repeated in this header because executeRequest may send the request
			// through a WAP proxy.
			get.addHeader("X-Online-Host", url.getHost());
			// resume from the end of an existing partial file
			get.addHeader("Range", "bytes=" + tmpFileSize + "-");
			DownloadLog.logInfo("tmpFileSize:" + tmpFileSize);

			BasicHttpParams params = new BasicHttpParams();
			// 30 s read timeout and 10 s connect timeout, both in milliseconds.
			HttpConnectionParams.setSoTimeout(params, 30000);
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			client = new DefaultHttpClient(params);
			// retry is 2 after the first request, and shouldRetry stops once it exceeds 6, so at
			// most six requests are made.
			int retry = 1;

			do {
				responses = executeRequest(client, get, url);
				retry++;
			} while (shouldRetry(responses, retry));
			
			// This is the length of this response only, meaning the bytes after the Range start,
			// or -1 when the length is unknown.
			totalCount = responses.getEntity().getContentLength();

			reponseCode = responses.getStatusLine().getStatusCode();
			DownloadLog.logInfo("response code:" + reponseCode);
			DownloadLog.logInfo("totalCount" + totalCount);

			long t = System.currentTimeMillis();

			if (reponseCode == HttpStatus.SC_OK
					|| reponseCode == HttpStatus.SC_PARTIAL_CONTENT) {

				is = responses.getEntity().getContent();

				fos = new RandomAccessFile(file, "rw");
				// A 200 means the server ignored the Range and sends the whole file, so existing
				// bytes are dropped and writing starts at zero. A 206 appends after them.
				if (reponseCode == HttpStatus.SC_OK) {
					tmpFileSize = 0;
					fos.setLength(0);
				}
				fos.seek(tmpFileSize);
				byte[] b = new byte[3072];

				int offset = 0;

				// Example: 5000 bytes on disk and 95000 remaining give totalSize 100000 and step
				// 1000. countCacheSize then starts at 5000 % 1000 = 0, keeping progress ticks
				// aligned to whole percents of the full file.
				long totalSize = tmpFileSize + totalCount;
				step = totalSize / 100;

				if (step > 0) {
					countCacheSize = tmpFileSize % step;
				}

				// Interruption is checked before each read of up to 3072 bytes. An interrupted
				// thread ends the loop, and the method then returns false.
				while (!Thread.currentThread().isInterrupted()) {

					if ((offset = is.read(b)) != -1) {
						fos.write(b, 0, offset);
						countCacheSize += offset;
						countTotalSize += offset;
						// Progress is sent only when a listener exists and the length is known;
						// with totalCount at -1 nothing is emitted.
						if (listener != null) {
							if (totalCount > 0) {

								// The percent covers the whole file, resumed part included,
								// rounded half up (mode 4). For example, 5000 + 45500 bytes of
								// 100000 gives 50.5, reported as 51.
								BigDecimal bd = new BigDecimal(
										(double) (countTotalSize + tmpFileSize)
												/ totalSize * 100);
								int curCount = (int) bd.setScale(0, 4).doubleValue();
								// report progress roughly once per percent
								if (countCacheSize > step) {
									countCacheSize = countCacheSize % step;
									listener.onProgress(curCount);
								}
							}
						}

					} else {
						break;
					}

				}

				is.close();
				DownloadLog.logInfo("fos.getFilePointer():"
						+ fos.getFilePointer());
				fos.close();
				DownloadLog.logInfo("time:" + (System.currentTimeMillis() - t));

				if (Thread.currentThread().isInterrupted()) {
					return false;
				}

				return true;
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The streams are closed again here for the early-exit and exception paths. abort()
			// releases the request's connection and shutdown() ends the client; close errors are
			// only printed.
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
				if (get != null)
					get.abort();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (client != null)
				client.getConnectionManager().shutdown();

		}
	}


	/**
	 * The value is always true; the real outcome reaches the listener.
	 */
	@Override
	public Boolean call() throws Exception {
		doDownload();
		return true;
	}

	/**
	 * Only the four WAP network types with a system default proxy send the request through that
	 * proxy to port 80 of the URL's host. All other cases go direct, and every call goes through
	 * the instrumentation wrapper's execute.
	 */
	private HttpResponse executeRequest(HttpClient client, HttpGet get, URL url)
			throws ClientProtocolException, IOException {
		HttpResponse responses;
		String type = DownloadUtils.getNetworkType(context);
		DownloadLog.logInfo("netType:" + type);
		if ("cmwap".equals(type) || "uniwap".equals(type)
				|| "ctwap".equals(type) || "3gwap".equals(type)) {

			String proxyHost = Proxy.getDefaultHost();
			int proxyPort = Proxy.getDefaultPort();
			if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {

				HttpHost proxy = new HttpHost(Proxy.getDefaultHost(),
						Proxy.getDefaultPort(), "http");
				HttpHost target = new HttpHost(url.getHost(), 80, "http");
				client.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);
				responses = client instanceof HttpClient ? NBSInstrumentationHttpClient.execute(client, target, get) : client.execute(target, get);

			} else {
				responses = client instanceof HttpClient ? NBSInstrumentationHttpClient.execute(client, get) : client.execute(get);
			}
		} else {
			responses = client instanceof HttpClient ? NBSInstrumentationHttpClient.execute(client, get) : client.execute(get);
		}
		return responses;
	}

	/**
	 * Retries when the status lies outside 200 to 298 and the request count allows. The failed
	 * body is closed to free the connection before a 50 ms pause, and an interrupted pause stops
	 * retrying.
	 */
	private boolean shouldRetry(HttpResponse responses, int retry)
			throws IllegalStateException, IOException {
		if (responses != null
				&& (responses.getStatusLine().getStatusCode() < 200 || responses
						.getStatusLine().getStatusCode() >= 299)) {
			if (retry > 6) {
				return false;
			}
			responses.getEntity().getContent().close();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		return false;
	}

}
