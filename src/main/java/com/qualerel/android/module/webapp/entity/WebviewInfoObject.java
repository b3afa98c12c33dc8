/*
 * Holds webview height, scroll, immersion and status-bar appearance settings, all kept as unparsed
 * strings.
 */
package com.qualerel.android.module.webapp.entity;

public class WebviewInfoObject {

    public String height;

    public String scrollAble;

    public String immersionSwitch;

    public String statusBarAppearance;
}
