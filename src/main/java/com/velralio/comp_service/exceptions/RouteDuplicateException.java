package com.velralio.comp_service.exceptions;

/**
 * A route (or a route's A/B variant) was registered twice.
 */
public class RouteDuplicateException extends RuntimeException {

    public RouteDuplicateException(String message) {
        super(message);
    }
}
