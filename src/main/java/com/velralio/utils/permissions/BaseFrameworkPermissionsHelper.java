package com.velralio.utils.permissions;

/**
 * Base of the helpers whose host is a framework activity or fragment.
 */
abstract class BaseFrameworkPermissionsHelper<T> extends PermissionHelper<T> {

    public BaseFrameworkPermissionsHelper(T host) {
        super(host);
    }
}
