/*
 * Class whose static initializer creates a local map from string keys to objects when the class
 * loads.
 */
package com.velralio.base.cache;

import java.util.HashMap;

public class CacheCenter {
  static {
    HashMap<String, Object> mCacheInfo = new HashMap<>();
  }
}
