/*
 * Writes the signed-in user's ticket and session token as cookies for a given URL. ElongPreWebview
 * calls it each time a page finishes. Nothing is written unless the URL, ticket and session token
 * are all non-empty.
 */
package com.dp.android.webview;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.dp.android.elong.crash.LogWriter;
import com.velralio.myelong.usermanager.User;

import java.util.Date;

public class WebviewUtils {
  public static void addTongChengCookies(WebView webView, String url) {
    try {
    String cookstr = User.getInstance().getTCTicket();
    // Joining with an empty string always yields a string, so expirationTime is never null.
    String expirationTime = User.getInstance().getTCTicketExpirationTime() + "";
    if (url != null && !url.equals("") && expirationTime != null && !expirationTime.equals("")
        && cookstr != null && !cookstr.equals("")) {
      final String cookpath = ";Path=/;";
      final String cookdomain = ".webapp.example";
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && webView != null) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
      }

      String sessionToken = User.getInstance().getSessionToken();
      if (sessionToken != null && !sessionToken.equals("")) {
        // 写入登录票据cookie
        String ckx =
            "expires="
                + new Date(Long.parseLong(expirationTime)).toGMTString() + ";domain=" + cookdomain
                + cookpath;
        // The ckx attributes parse expirationTime as epoch milliseconds; a non-numeric value
        // throws before any cookie is set and is caught below. Both cookies share the same
        // expires, domain and Path attributes.
        cookieManager.setCookie(url, "cnUser=" + cookstr + ";" + ckx);
        cookieManager.setCookie(url, "SessionToken=" + sessionToken + ";" + ckx);


        // Older platforms persist cookies through CookieSyncManager; Lollipop and later flush
        // CookieManager.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
          CookieSyncManager.getInstance().sync();
        } else {
          CookieManager.getInstance().flush();
        }
      }
    }} catch (Exception e) {
      // Failures are only logged, so the calling onPageFinished carries on.
      LogWriter.logException(e, 0);
    }
  }
}
