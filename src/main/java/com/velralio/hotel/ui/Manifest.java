/*
 * Exposes one permission name string as a constant, grouped under a nested holder class.
 */
package com.velralio.hotel.ui;

public final class Manifest {
    public static final class permission {
        public static final String ui = "getui.permission.GetuiService.com.elong.hotel.ui";
    }
}
