/* Stand-in for the partner host framework (te proxy): the project tag a business line's records carry is its own name. */
package com.android.te.proxy.impl;

public class ProjectTagProxy {

    public static String getProjectTag(String project) {
        return project;
    }
}
