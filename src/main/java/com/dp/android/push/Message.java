package com.dp.android.push;

import java.io.Serializable;

public class Message implements Serializable {
    public String title;
    public String content;
    public long time;
    public int type;
    public String url;
}
