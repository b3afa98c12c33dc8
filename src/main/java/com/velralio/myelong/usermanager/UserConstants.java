package com.velralio.myelong.usermanager;

/**
 * Declares an empty package-private interface with no constants or methods.
 */
interface UserConstants {

}
