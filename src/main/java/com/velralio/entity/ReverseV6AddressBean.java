package com.velralio.entity;

import com.qualerel.location.entity.resbody.GetLocationInfoResBody;

/**
 * Answer of the reverse-address request (v6): the place answer in its data field.
 */
public class ReverseV6AddressBean {

    private GetLocationInfoResBody data;

    public GetLocationInfoResBody getData() {
        return data;
    }
}
