/* Stand-in for the partner host framework (te proxy): opens its country/region notice page as a view intent for the country code; the member id is the user framework's. */
package com.android.te.proxy.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OtherFramework {

    public String getMemberId() {
        return new UserFramework().getMemberId();
    }

    public void startCountryPage(int countriesBelong, Context context, String countryCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tehost://country?belong=" + countriesBelong + "&code=" + countryCode));
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
