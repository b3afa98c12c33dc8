package com.velralio.abtest.net;

import java.io.Serializable;
import java.util.List;

/**
 * The A/B test configuration: for each experiment number the version (a letter) this user is in.
 */
public class ABTConfigResp implements Serializable {
    public List<ABTConfigItem> data;

    public static class ABTConfigItem implements Serializable {
        public String expNo;
        public String version;
    }
}
