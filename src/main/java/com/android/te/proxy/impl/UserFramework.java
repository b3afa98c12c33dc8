package com.android.te.proxy.impl;

import com.android.te.proxy.inter.IUserFramework;
import com.velralio.myelong.usermanager.User;

/**
 * The user side of the partner framework: the logged-in member and which kind of page the
 * member's own screens (invoice titles) open in.
 */
public class UserFramework implements IUserFramework {

    /** The logged-in member's id, null when nobody is logged in. */
    public String getMemberId() {
        return User.getInstance().getMemberId();
    }

    /** This app carries no partner React pages, so member pages open through the URL bridge. */
    public boolean isReactPageEnabled() {
        return false;
    }
}
