package com.velralio.hotel.entity;

/**
 * Per-screen texts for the network error view. A screen whose class matches an entry's clz gets
 * that entry's texts; screens without an entry use NetErrorHandler.NetErrorConfig's defaults.
 * No screen has its own entry yet.
 */
public enum NetErrorEnum {
    ;

    public Class<?> clz;
    public String actionS;
    public String msgS;
    public boolean imageShow = true;
    public boolean msgShow = true;
    public boolean actionShow = true;
}
