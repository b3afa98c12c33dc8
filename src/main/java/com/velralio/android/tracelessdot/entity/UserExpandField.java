package com.velralio.android.tracelessdot.entity;

import java.io.Serializable;

/**
 * Product-specific fields of the user node; the app sets none of its own.
 */
public class UserExpandField implements Serializable {
}
