package com.velralio.communication.entity;

/**
 * How a page picks its action: the default action, or the one an A/B test key selects.
 */
public enum Mode {
    defaultMode,
    abTestMode
}
