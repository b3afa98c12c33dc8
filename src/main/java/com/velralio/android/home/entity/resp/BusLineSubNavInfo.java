package com.velralio.android.home.entity.resp;

import com.velralio.android.home.entity.search.SubNavInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The sub-navigation entries of one business line (search card tab).
 */
public class BusLineSubNavInfo implements Serializable {

    public int busLineType;
    public List<SubNavInfo> subNavInfos;
}
