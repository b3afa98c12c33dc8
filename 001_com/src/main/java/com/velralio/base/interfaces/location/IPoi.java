package com.velralio.base.interfaces.location;

/**
 * Declares no methods.
 */
public interface IPoi {
}
