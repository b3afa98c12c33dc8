package com.qualerel.android.module.switchservice.entity.resbody;

import java.util.ArrayList;

public class GetDataServiceConfigResBody {
    public ArrayList<DataResultObj> results;
}
