package com.velralio.android.tracelessdot.entity.data;

import java.io.Serializable;

/**
 * Product-specific fields an event carries in its base node; each product's subclass adds its own.
 */
public class BaseExpandField implements Serializable {
}
