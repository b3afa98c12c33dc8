/*
 * Request type with no fields or methods.
 */
package com.velralio.hotel.activity.my_hotel;

public class DeleteBrowseHistoryReq {
}
