/*
 * Declares an empty package-private interface, implemented by ConcurrentImpl.
 */
package com.velralio.android.hotelcontainer.thread;

interface IConcurrent {
}
