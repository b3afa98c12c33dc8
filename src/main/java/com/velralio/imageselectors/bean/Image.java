package com.velralio.imageselectors.bean;

import java.io.Serializable;

public class Image implements Serializable {
    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }
}
