package com.velralio.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.activity.myelong.MyElongHotelCommentFillinActivity;
import com.velralio.hotel.entity.CommonMediaInfo;
import com.velralio.myelong.usermanager.User;
import com.velralio.videoeditor.videoselector.PictureSelectorActivity;
import com.velralio.videoeditor.videoselector.VideoPlayActivity;
import com.velralio.videoeditor.videoselector.VideoPlayAndEditActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubserver.ReplacementServer;

/**
 * "Add video" on the hotel comment page: the guest picks a video in the selector, previews it, keeps
 * the clip in the editor and saves; the edited video is uploaded and the page shows the server's
 * cover.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentVideoTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("server_url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pickedVideoIsEditedUploadedAndShownOnCommentPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ELongOkHttp.getInstance().resumeRetries();
        JSONObject user = server.store().user("13800000001");
        JSONObject login = new JSONObject();
        login.put("enUid", user.getString("cardNo"));
        login.put("name", user.getString("name"));
        login.put("phoneNo", user.getString("mobile"));
        login.put("sessionToken", server.store().issueSession(user.getString("cardNo")));
        User.getInstance().updateSecurityUserInfo(login);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        BaseAppInfoUtil.setGuest(false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File video = new File(app.getFilesDir(), "stay.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        Uri picked = Uri.fromFile(video);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, picked),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");

        JSONObject stay = new JSONObject();
        stay.put("OrderID", "900003");
        stay.put("HotelId", "10101002");
        stay.put("HotelName", "北京前门四合院宾馆");
        Intent intent = new Intent(app, MyElongHotelCommentFillinActivity.class).putExtra("commentData", stay.toJSONString());
        MyElongHotelCommentFillinActivity page = Robolectric.buildActivity(MyElongHotelCommentFillinActivity.class, intent)
                .setup().get();
        GridView grid = page.findViewById(com.velralio.android.hotel.R.id.gv_hotel_comment);
        int addVideo = -1;
        for (int i = 0; i < grid.getAdapter().getCount() && addVideo < 0; i++) {
            if (((CommonMediaInfo) grid.getAdapter().getItem(i)).type == 1) {
                addVideo = i;
            }
        }
        grid.getAdapter().getView(addVideo, null, grid).findViewById(com.velralio.android.hotel.R.id.iv_image).performClick();

        ShadowActivity.IntentForResult toSelector = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), toSelector.intent.getComponent().getClassName());
        PictureSelectorActivity selector = Robolectric.buildActivity(PictureSelectorActivity.class, toSelector.intent).setup().get();
        ShadowActivity.IntentForResult toPicker = shadowOf(selector).getNextStartedActivityForResult();
        shadowOf(selector).receiveResult(toPicker.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult toPreview = shadowOf(selector).getNextStartedActivityForResult();
        VideoPlayActivity preview = Robolectric.buildActivity(VideoPlayActivity.class, toPreview.intent).setup().get();
        preview.findViewById(R.id.video_play_tvVideoSave).performClick();
        ShadowActivity.IntentForResult toEditor = shadowOf(preview).getNextStartedActivityForResult();
        VideoPlayAndEditActivity editor = Robolectric.buildActivity(VideoPlayAndEditActivity.class, toEditor.intent).setup().get();
        editor.findViewById(R.id.video_editor_VideoSave).performClick();

        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(editor).getResultIntent() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent edited = shadowOf(editor).getResultIntent();
        assertNotNull("no result from the editor; server got " + server.requests(), edited);
        shadowOf(preview).receiveResult(toEditor.intent, Activity.RESULT_OK, edited);
        shadowOf(selector).receiveResult(toPreview.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        shadowOf(page).receiveResult(toSelector.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());

        Map<String, Object> uploads = server.store().state("commentVideos");
        assertEquals(1, uploads.size());
        JSONObject uploaded = (JSONObject) uploads.values().iterator().next();
        assertEquals("10101002", uploaded.getString("hotelId"));
        CommonMediaInfo shown = (CommonMediaInfo) grid.getAdapter().getItem(0);
        assertEquals(1, shown.type);
        assertEquals(uploaded.getString("imageUrl"), shown.imgForShow);
        assertTrue(shown.videoInfo.videoUrl.endsWith(".mp4"));
    }
}
