package com.qualerel.rn.update.entity.resBody;

import com.qualerel.rn.update.entity.obj.VersionObject;

import java.util.List;

public class RNMinVersionResBody {
    public List<VersionObject> versionList;
}
