/* Stand-in for the Baidu app-search SDK's NASInfo: the launch-link keys NASLib carries into its reports (none here). */
package com.baidu.appsearchlib;

public class NASInfo {
    public static final String[] KBAIDUKEYS = {};
    public static final String[] KBAIDUOPOKEYS = {};
}
