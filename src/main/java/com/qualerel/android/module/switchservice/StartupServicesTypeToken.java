/*
 * Gson TypeToken that captures the GetStartupServicesResBody type at runtime.
 */
package com.qualerel.android.module.switchservice;

import com.google.gson.reflect.TypeToken;
import com.qualerel.android.module.switchservice.entity.resbody.GetStartupServicesResBody;

class StartupServicesTypeToken extends TypeToken<GetStartupServicesResBody> {
}
