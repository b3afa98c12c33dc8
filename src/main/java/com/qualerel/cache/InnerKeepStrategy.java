/*
 * Supplies, as the keep file of a KeepDeleteStrategy, the preset_forever directory under internal
 * storage, resolved from context, which must be set before getKeepFile runs.
 */
package com.qualerel.cache;

import android.content.Context;

import com.qualerel.cache.path.InnerPathGetter;
import com.qualerel.cache.strategy.IDeleteStrategy;

import java.io.File;

/**
 * 以应用内部存储上的预置标记为保留依据
 */
final class InnerKeepStrategy extends IDeleteStrategy.KeepDeleteStrategy {
    Context context;

    @Override
    protected File getKeepFile() {
        return new File(new InnerPathGetter().resolveFile(context), "preset_forever");
    }
}
