/*
 * Declares an empty class with no fields or methods.
 */
package com.velralio.lib.awareness;

public class AwarenessTime {

}
