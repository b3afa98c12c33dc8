/*
 * Routing service contract that opens URLs from a router object, builds intents for a target and
 * URI, registers UI URLs, and accepts one pre-jump listener.
 */
package com.velralio.base.interfaces;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velralio.comp_service.interfaces.OnJumpPreLisener;
import com.velralio.comp_service.router.ui.IComponentRouter;

import java.util.List;

public interface ICompService extends ILibService {

    /**
     * The options, requestCode and decors arguments may be null, and the boolean return is the
     * only outcome the caller sees.
     */
    boolean openUri(
            Object fromRouter,
            String url,
            @Nullable Bundle options,
            @Nullable Integer requestCode,
            @Nullable List<IComponentRouter.IntentDecor> decors);

    void setJumpPreListener(OnJumpPreLisener listener);

    Intent getIntent(@NonNull Object target, @NonNull Uri uri);

    void registerUI(String url);

}
