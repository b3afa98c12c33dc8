package com.qualerel.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Request or response headers in order; a name may repeat. Names compare without case.
 */
public class RealHeaders implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<String[]> entries = new ArrayList<>();

    /** Adds a value (null names or values are skipped). */
    public RealHeaders addHeader(String name, String value) {
        if (name != null && value != null) {
            entries.add(new String[]{name, value});
        }
        return this;
    }

    /** Replaces every value of the name by this one. */
    public RealHeaders setHeader(String name, String value) {
        removeHeader(name);
        return addHeader(name, value);
    }

    public RealHeaders removeHeader(String name) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i)[0].equalsIgnoreCase(name)) {
                entries.remove(i);
            }
        }
        return this;
    }

    /** Adds all of the given headers (null adds nothing). */
    public RealHeaders headers(RealHeaders headers) {
        if (headers != null && headers != this) {
            for (String[] entry : headers.entries) {
                addHeader(entry[0], entry[1]);
            }
        }
        return this;
    }

    /** The last value of the name, or null. */
    public String getHeader(String name) {
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i)[0].equalsIgnoreCase(name)) {
                return entries.get(i)[1];
            }
        }
        return null;
    }

    public Set<String> names() {
        Set<String> names = new LinkedHashSet<>();
        for (String[] entry : entries) {
            names.add(entry[0]);
        }
        return names;
    }

    public List<String> values(String name) {
        List<String> values = new ArrayList<>();
        for (String[] entry : entries) {
            if (entry[0].equalsIgnoreCase(name)) {
                values.add(entry[1]);
            }
        }
        return values;
    }

    public int size() {
        return entries.size();
    }

    public String name(int index) {
        return entries.get(index)[0];
    }

    public String value(int index) {
        return entries.get(index)[1];
    }
}
