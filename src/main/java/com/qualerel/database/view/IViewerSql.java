/*
 * Declares an empty interface, used as the element type of ViewCreater's list.
 */
package com.qualerel.database.view;

public interface IViewerSql {
}
