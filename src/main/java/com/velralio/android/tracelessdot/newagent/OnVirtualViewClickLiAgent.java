/*
 * Declares a public class in this package with no members.
 */
package com.velralio.android.tracelessdot.newagent;

public class OnVirtualViewClickLiAgent {

}
