package com.velralio.base.http;

/**
 * Receives the raw bytes of a plain request (INetService.sendRawRequest); "error" as bytes when it
 * failed.
 */
public interface OriginResponseCallBack {

    void onResponse(byte[] response);
}
