package com.qualerel.batchloader.batch;

import com.qualerel.batchloader.download.DownloaderInfo;

/**
 * Downloads the whole body in one request, for servers without range support. Nothing is saved to
 * DownloadDB, so an interrupted download starts again from byte 0.
 */
public class SingleLoadTaskImpl extends MultiLoadTaskImpl {

    public SingleLoadTaskImpl(DownloaderInfo info, BatchInfo batch, BatchLoadListener listener) {
        super(info, batch, null, listener);
    }
}
