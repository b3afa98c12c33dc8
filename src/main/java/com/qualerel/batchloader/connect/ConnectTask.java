/*
 * Runnable type for the connection probe that DownloaderImpl submits to its executor.
 */
package com.qualerel.batchloader.connect;

public interface ConnectTask extends Runnable {
}
