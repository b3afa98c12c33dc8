package com.qualerel.apmbase.response;

/**
 * 基础Response
 */
class BaseResponse {

}
