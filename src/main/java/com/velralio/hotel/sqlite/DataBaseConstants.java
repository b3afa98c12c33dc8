/*
 * Empty class with no members in the sqlite package.
 */
package com.velralio.hotel.sqlite;

public class DataBaseConstants {

}
