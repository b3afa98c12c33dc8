/*
 * Contract that sends string data to a URL and returns a string.
 */
package com.qualerel.track;

public interface ITrackSender {
    String sendRequest(String url, String data);
}
