/*
 * Class with no members, no superclass and no behavior.
 */
package com.qualerel.android.module.webapp.handler;

public class ProjectCallBackHandler {
}
