/*
 * Supplies, as the keep file of a KeepDeleteStrategy, the preset_forever directory on the SD card,
 * resolved from context, which must be set before getKeepFile runs.
 */
package com.qualerel.cache;

import android.content.Context;

import com.qualerel.cache.path.SdCardPathGetter;
import com.qualerel.cache.strategy.IDeleteStrategy;

import java.io.File;

/**
 * 以SdCard上的预置标记为保留依据
 */
final class SdCardKeepStrategy extends IDeleteStrategy.KeepDeleteStrategy {
    Context context;

    @Override
    protected File getKeepFile() {
        return new File(new SdCardPathGetter().resolveFile(context), "preset_forever");
    }
}
