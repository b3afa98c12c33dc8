/*
 * Read-only contract exposing an id, a name and a double-valued rank.
 */
package com.velralio.base.interfaces.location;

public interface IPoi {
    String getId();

    String getName();

    double getRank();
}
