/*
 * Declares a public class in this package that has no members.
 */
package com.velralio.android.tracelessdot.newagent;

public class FragmentAgent {

}
