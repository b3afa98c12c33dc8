/*
 * Supplies the fully qualified names of library startup classes, each named LibAppLike in its own
 * package. The names are plain strings, so a class that is absent or renamed shows up only when a
 * caller tries to load it. The returned list keeps the order of the adds below.
 */
package com.velralio.base.config;

import java.util.ArrayList;
import java.util.List;

public class ServiceSource {

  public static List<String> getAppLikeClassNames() {
    // A new list on every call, so a caller can change it without affecting later calls.
    List<String> applikeNameList = new ArrayList<>();
    applikeNameList.add("com.velralio.lib.crash.applike.LibAppLike");
    applikeNameList.add("com.velralio.lib.packer.applike.LibAppLike");
    applikeNameList.add("com.velralio.lib.location.applike.LibAppLike");
    applikeNameList.add("com.velralio.lib.mvt.applike.LibAppLike");
    applikeNameList.add("com.velralio.lib.savior.applike.LibAppLike");
    applikeNameList.add("com.velralio.lib.usermanager.applike.LibAppLike");
    applikeNameList.add("com.velralio.lib.compservice.applike.LibAppLike");
    applikeNameList.add("com.velralio.lib.walleapm.applike.LibAppLike");
    applikeNameList.add("com.velralio.lib.abt.applike.LibAppLike");
    applikeNameList.add("com.velralio.lib.monitor.applike.LibAppLike");
    applikeNameList.add("com.velralio.lib.net.applike.LibAppLike");
    applikeNameList.add("com.velralio.lib.security.applike.LibAppLike");
    applikeNameList.add("com.qualerel.track.lib.applike.LibAppLike");
    applikeNameList.add("com.velralio.lib.awareness.applike.LibAppLike");
    applikeNameList.add("com.fenvadex.lib.dns.applike.LibAppLike");
    applikeNameList.add("com.fenvadex.lib.permission.applike.LibAppLike");
    return applikeNameList;
  }
}
