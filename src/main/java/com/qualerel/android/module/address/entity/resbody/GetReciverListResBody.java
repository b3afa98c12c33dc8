package com.qualerel.android.module.address.entity.resbody;

import com.qualerel.android.module.address.entity.reqbody.AddressObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GetReciverListResBody implements Serializable {
    public ArrayList<AddressObject> reciverList;
}
