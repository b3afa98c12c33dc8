/*
 * Generic envelope for a parsed call: bridge info, the callback plugin and tag names, and the
 * typed param of type T.
 */
package com.qualerel.android.module.webapp.entity.jsbridge;

import java.io.Serializable;

public class H5CallTObject<T> implements Serializable {

    public Object bridgeInfo;

    public String CBPluginName;

    public String CBTagName;

    public T param;
}
