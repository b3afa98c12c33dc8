/* Stand-in for the partner host framework (te proxy): opens its country/region notice page as a view intent for the country code;
   the host's member is this app's signed-in user. */
package com.android.te.proxy.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velralio.myelong.usermanager.User;

public class OtherFramework {

    public void startCountryPage(int countriesBelong, Context context, String countryCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tehost://country?belong=" + countriesBelong + "&code=" + countryCode));
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public String getMemberId() {
        return User.getInstance().getMemberId();
    }
}
