/* Stand-in for Tencent TIM UIKit (com.tencent.qcloud.tim.uikit.modules.message): builds UIKit messages around IM SDK messages. */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;

import java.io.File;
import java.nio.charset.Charset;

public class MessageInfoUtil {
    public static MessageInfo buildCustomMessage(String data) {
        MessageInfo info = new MessageInfo();
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(Charset.forName("UTF-8")));
        message.addElement(elem);
        info.setSelf(true);
        info.setTIMMessage(message);
        info.setElement(elem);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setExtra(data);
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        return info;
    }

    public static MessageInfo buildVideoMessage(String imgPath, String videoPath, int width, int height, long duration) {
        MessageInfo info = new MessageInfo();
        TIMMessage message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        TIMVideo video = new TIMVideo();
        video.setDuaration(duration / 1000);
        video.setType("mp4");
        TIMSnapshot snapshot = new TIMSnapshot();
        snapshot.setWidth(width);
        snapshot.setHeight(height);
        elem.setSnapshot(snapshot);
        elem.setVideo(video);
        elem.setSnapshotPath(imgPath);
        elem.setVideoPath(videoPath);
        message.addElement(elem);
        info.setSelf(true);
        info.setImgWidth(width);
        info.setImgHeight(height);
        info.setDataPath(imgPath);
        info.setDataUri(Uri.fromFile(new File(videoPath)));
        info.setTIMMessage(message);
        info.setElement(elem);
        info.setExtra("[视频]");
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
        return info;
    }
}
