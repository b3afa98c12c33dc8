package com.velralio.lib.common.support.service.auth;

import android.content.Context;

/**
 * The auth component's service, registered with the Router as "authService".
 */
public interface IAuthService {

    /** Logs the user out (clears the stored user and session, tells the app). */
    void logout(Context context);

    /** Takes a login answer (JSON of the user and session) as the logged-in user, then tells the app. */
    void updateLoginInfo(Context context, String json);
}
