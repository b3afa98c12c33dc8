/*
 * Empty listener interface with no callbacks, usable only as a type.
 */
package com.velralio.base.interfaces;

public interface ISimpleListener {

}
