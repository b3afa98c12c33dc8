package com.velralio.sharelibrary;

/**
 * A page's share content provider handed to ElongShareUtil.shareContent; the share panel asks it for nothing
 * beyond its type in this build.
 */
public interface ShareContentListener {
}
