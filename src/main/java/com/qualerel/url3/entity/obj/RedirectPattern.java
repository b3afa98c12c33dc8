package com.qualerel.url3.entity.obj;

import java.io.Serializable;

/**
 * A web URL pattern (regex) and the app URL it is rewritten to ($1.. groups, $.name query values).
 */
public class RedirectPattern implements Serializable {
    public String webUrl;
    public String appUrl;
}
