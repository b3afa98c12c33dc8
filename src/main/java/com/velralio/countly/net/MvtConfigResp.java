/*
 * Serializable response holding a list of experiment variable assignments and an error code,
 * message and flag; callers read the list through a getter that never returns null.
 */
package com.velralio.countly.net;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MvtConfigResp implements Serializable {
	public static final long serialVersionUID = 1L;
    /**
     * mvt配置
     */
    public List<MvtConfigItem> mvtConfig;

    public class MvtConfigItem implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
         * 变量id
         */
        public String varId;

        /**
         * 实验id
         */
        public String expId;

        /**
         * 变量名称
         */
        public String varName;

        /**
         * 实验名称
         */
        public String expName;

        /**
         * 实验组名
         */
        public String mvtValue;
    }
    
    public String ErrorCode;
    public String ErrorMessage;
    public boolean IsError;

    /**
     * Replaces a null list with an empty one and stores it in the field, so later calls return
     * that same list and callers can iterate without checking for null.
     */
    public List<MvtConfigItem> getMvtList() {
        if (mvtConfig == null) {
            mvtConfig = new ArrayList<MvtConfigItem>();
        }
        return mvtConfig;
    }

    public boolean hasMvt() {
        return false;
    }
}
