package com.velralio.packer.helper;

import android.app.Application;

import com.velralio.base.BaseApplication;

import java.util.zip.ZipFile;

public class PackerNg {

    public static String readChannel() {
        Application app = BaseApplication.getInstance();
        if (app == null) {
            return null;
        }
        try (ZipFile apk = new ZipFile(app.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
