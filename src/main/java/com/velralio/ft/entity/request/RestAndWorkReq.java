package com.velralio.ft.entity.request;

import com.velralio.framework.netmid.request.RequestOption;

/**
 * Holidays and swapped working days of a date window.
 */
public class RestAndWorkReq extends RequestOption {
}
