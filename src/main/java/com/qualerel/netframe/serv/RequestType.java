package com.qualerel.netframe.serv;

/**
 * HTTP method of a service.
 */
public enum RequestType {
    GET,
    POST
}
