/*
 * Holds the shared, mutable list of domain names that DNSManager resolves.
 */
package com.fenvadex.lib.dns;

import java.util.ArrayList;
import java.util.List;

public class DNSConstants {
    public static List<String> domains = new ArrayList<>();
}
