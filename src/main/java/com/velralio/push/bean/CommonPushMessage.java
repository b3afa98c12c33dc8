package com.velralio.push.bean;

import android.os.Bundle;

public class CommonPushMessage {
    public String pushChannel;
    public String pushServerContent;
    public String title;
    public String describeContent;
    public Bundle customParam;

    @Override
    public String toString() {
        return "{pushChannel:" + pushChannel + ", title:" + title + ", describeContent:" + describeContent
                + ", pushServerContent:" + pushServerContent + ", customParam:" + customParam + "}";
    }
}
