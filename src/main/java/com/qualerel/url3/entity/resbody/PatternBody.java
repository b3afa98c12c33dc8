package com.qualerel.url3.entity.resbody;

import com.qualerel.url3.entity.obj.RedirectPattern;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The redirect patterns and their data version.
 */
public class PatternBody implements Serializable {
    public String dataVersion;
    public ArrayList<RedirectPattern> redirectUrl;
}
