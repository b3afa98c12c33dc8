package com.velralio.entity;

/**
 * Common base for the app's request parameters and entities (the same one the web module's entities use).
 */
public abstract class BaseParam extends com.qualerel.android.module.webapp.entity.base.BaseParam {
    private static final long serialVersionUID = 1L;
}
