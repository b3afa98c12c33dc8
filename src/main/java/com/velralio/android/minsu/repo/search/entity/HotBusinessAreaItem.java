package com.velralio.android.minsu.repo.search.entity;

import java.io.Serializable;

public class HotBusinessAreaItem implements Serializable {
    public String Name;
    public String Color;
}
