package com.qualerel.dnsclient.preset;

import java.util.HashMap;
import java.util.List;

/**
 * The domains to try, in order, and the addresses known for each.
 */
public class DnsPack {

    private final List<String> domains;
    private final HashMap<String, List<DnsPatch>> patches;

    public DnsPack(List<String> domains, HashMap<String, List<DnsPatch>> patches) {
        this.domains = domains;
        this.patches = patches;
    }

    public List<String> getDomains() {
        return domains;
    }

    public HashMap<String, List<DnsPatch>> getPatches() {
        return patches;
    }

    public boolean isValid() {
        return domains != null && !domains.isEmpty() && patches != null;
    }
}
