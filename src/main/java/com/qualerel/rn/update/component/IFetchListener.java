/*
 * Public interface with no methods.
 */
package com.qualerel.rn.update.component;

public interface IFetchListener {
}
