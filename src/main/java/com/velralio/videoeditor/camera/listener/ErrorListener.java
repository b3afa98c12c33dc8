/*
 * Error callbacks, with a separate one for audio permission failures.
 */
package com.velralio.videoeditor.camera.listener;

public interface ErrorListener {

    void onError();

    void AudioPermissionError();
}
