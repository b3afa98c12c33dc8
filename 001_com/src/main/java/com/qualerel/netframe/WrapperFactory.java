package com.qualerel.netframe;

import com.qualerel.netframe.chain.ChainContext;

/**
 * Each call returns a new TaskWrapper, and throws unless bindWrapperConfig has run.
 */
public class WrapperFactory {
    public static TaskWrapper getBackgroundWrapper() {
        return ChainContext.getWrapperEngine().getWrapper(ChainContext.Type.BACKGROUND);
    }

    public static TaskWrapper getForegroundWrapper() {
        return ChainContext.getWrapperEngine().getWrapper(ChainContext.Type.FOREGROUND);
    }
}
