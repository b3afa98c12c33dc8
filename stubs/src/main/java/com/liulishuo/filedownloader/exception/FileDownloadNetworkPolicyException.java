/* Stand-in for liulishuo FileDownloader (com.liulishuo.filedownloader): thrown to the error callback when a task that requires Wi-Fi would download on another network. */
package com.liulishuo.filedownloader.exception;

public class FileDownloadNetworkPolicyException extends RuntimeException {
    public FileDownloadNetworkPolicyException() {
        super("Only allows downloading this task on the wifi network type");
    }
}
