package com.qualerel.batchloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualerel.batchloader.error.DownloadException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubserver.ReplacementServer;

/**
 * The batch loader (the RN package downloader's engine) fetches a package from a CDN host through
 * the server setting: connect probe, batch task, status delivered on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchLoaderTest {

    @Test
    public void downloadsThePackageThroughTheServerSetting() throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
        try {
            File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rn_down");
            LoaderInfo info = new LoaderInfo.Builder().url("https://rn-cdn.example/rn/package/common_2.zip")
                    .dir(dir.getPath()).threadNum(1).fileName("common_2.zip").build();
            final AtomicReference<String> done = new AtomicReference<>();
            final AtomicReference<DownloadException> failed = new AtomicReference<>();
            LoaderExecutor.getInstance().execute(info, new LoaderCallback() {
                @Override
                public void onCompleted(String url, String localPath) {
                    done.set(localPath);
                }

                @Override
                public void onFailed(String url, DownloadException ex) {
                    failed.set(ex);
                }
            });
            long end = System.currentTimeMillis() + 15000;
            while (done.get() == null && failed.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(null, failed.get());
            assertNotNull(done.get());
            assertEquals(info.getFilePath(), done.get());

            ZipInputStream zip = new ZipInputStream(new FileInputStream(done.get()));
            String bundle = null;
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().equals("common.jsbundle")) {
                    bundle = read(zip);
                }
            }
            zip.close();
            assertEquals("var common='base';", bundle);
        } finally {
            server.stop();
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
