package com.velralio.android.minsu.repo.search.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HotBusinessArea implements Serializable {
    public ArrayList<HotBusinessAreaItem> BusinessName;
    public ArrayList<HotBusinessAreaItem> SalesDesc;
    public ArrayList<HotBusinessAreaItem> SceneryDesc;
    public String Url;
    public boolean ableClick;
}
