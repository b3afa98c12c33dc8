/*
 * Resolves drawable names to resource ids in the app's package, caching each result per helper
 * instance.
 */
package com.qualerel.android.rn.widget.imageCapInsets.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class RCTResourceDrawableIdHelper {
  private Map<String, Integer> drawableIds = new HashMap<>();

  public int getDrawableId(Context context, @Nullable String name) {
    if (name != null && !name.isEmpty()) {
      // Normalises before caching, so "Ic-Back" and "ic_back" both look up "ic_back".
      name = name.toLowerCase().replace("-", "_");
      if (this.drawableIds.containsKey(name)) {
        return (int)this.drawableIds.get(name);
      } else {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // Ids of 0 from a failed lookup are cached as well.
        this.drawableIds.put(name, id);
        return id;
      }
    } else {
      return 0;
    }
  }


}
