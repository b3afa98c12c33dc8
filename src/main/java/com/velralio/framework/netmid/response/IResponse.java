package com.velralio.framework.netmid.response;

import java.io.Serializable;

/**
 * A parsed reply. T is the raw form the parser hands over with setContent (the reply text for
 * StringResponse and BaseResponse, a JSONObject for JSONObjectResponse).
 */
public interface IResponse<T> extends Serializable {

    /** False when the reply's IsError is true. */
    boolean isValid();

    String getErrorCode();

    String getErrorMessage();

    void setContent(T content);
}
