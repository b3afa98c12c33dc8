package com.dp.android.elong;

/**
 * Maps an entry to the package, the class name stored as action, and a constants class name.
 */
public enum FragmentConfig {
    RevisionHomeActivity("com.velralio.android.home", "com.velralio.android.home.RevisionHomeActivity", "com.velralio.android.home.HomeConstants", "homeFragment");

    private String action;
    private String packageName;
    private String constants;
    private String service;

    /**
     * The parameter order is packageName, action, constants. Constant arguments must follow this
     * order, not the field order.
     */
    private FragmentConfig(String packageName, String action, String constants, String service) {
        this.action = action;
        this.packageName = packageName;
        this.constants = constants;
        this.service = service;
    }

    /**
     * @return the Router service under which the module built into the app offers this fragment
     */
    public String getService() {
        return service;
    }

    /**
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * @return the constants
     */
    public String getConstants() {
        return constants;
    }

    /**
     * @return the packageName
     */
    public String getPackageName() {
        return packageName;
    }
}
