/*
 * Sends a list of browse-history index entries to be saved, the only data field declared here.
 */
package com.velralio.myelong.entity.request;

import com.velralio.framework.netmid.request.RequestOption;
import com.velralio.myelong.entity.others.BrowseHistoryIndex;

import java.util.List;

public class SaveBrowseHistoryReq extends RequestOption {
    private static final long serialVersionUID = 1L;

    public List<BrowseHistoryIndex> objectInfos;

}
