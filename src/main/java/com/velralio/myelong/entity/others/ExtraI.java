package com.velralio.myelong.entity.others;

/**
 * Marks a request parameter object of the hotel requests.
 */
public interface ExtraI {
}
