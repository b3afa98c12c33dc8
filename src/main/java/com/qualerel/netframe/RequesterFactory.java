package com.qualerel.netframe;

/**
 * Requester.Factory under the name the callers use; the two-argument form has no reply body class
 * (the body is then read with JsonResponse.getResponseBody(Class)).
 */
public class RequesterFactory extends Requester.Factory {

    public static Requester create(IService service, Object data) {
        return create(service, data, null);
    }
}
