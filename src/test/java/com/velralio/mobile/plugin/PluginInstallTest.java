package com.velralio.mobile.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.pm.ResolveInfo;

import com.velralio.mobile.plugin.platform.EPluginLoadPlatform;
import com.velralio.mobile.plugin.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.nio.file.Files;

/** Hiring a plugin from its folder (here the app's own apk as the plugin), and the copy that installs one. */
@RunWith(RobolectricTestRunner.class)
public class PluginInstallTest {

    @Test
    public void theManifestsReceiversAreListedAsReceivers() throws Exception {
        File dir = Files.createTempDirectory("plugin").toFile();
        Files.copy(new File("target/resources.apk").toPath(), new File(dir, "plugin.apk").toPath());
        EPluginLoadPlatform platform = EPluginLoadPlatform.getInstance();
        platform.initPlatform(RuntimeEnvironment.getApplication());
        platform.doHire(dir.getAbsolutePath());
        ResolveInfo first = platform.getWorker("com.velralio.hotel.ui").getPluginItem().getReceivers().get(0);
        assertEquals("com.qualerel.android.module.localpush.AlarmManagerReceiver", first.activityInfo.name);
        assertEquals("android.intent.action.seckill_alrm", first.filter.getAction(0));
    }

    @Test
    public void aStreamIsCopiedToItsEndNotJustWhatIsAvailableAtFirst() throws Exception {
        File target = File.createTempFile("plugin", ".apk");
        FileUtil.copyStreamWithChannel(new SequenceInputStream(new ByteArrayInputStream(new byte[]{1, 2}),
                new ByteArrayInputStream(new byte[]{3, 4, 5})), target);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(target.toPath()));
    }
}
