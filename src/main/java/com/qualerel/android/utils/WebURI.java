/*
 * Class with only a private constructor, which calls URI.createWithDefaultScheme with "web" and
 * "hy".
 */
package com.qualerel.android.utils;

import com.qualerel.urlroute.core.URI;

public class WebURI {
  private WebURI() {
    URI.createWithDefaultScheme("web", "hy");
  }
}
