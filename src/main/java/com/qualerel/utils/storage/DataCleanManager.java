/*
 * Declares an empty class in the storage package; it has no members.
 */
package com.qualerel.utils.storage;

public class DataCleanManager {
}
