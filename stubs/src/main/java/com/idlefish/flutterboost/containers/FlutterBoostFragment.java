/* Stand-in for flutter_boost (com.idlefish.flutterboost.containers): the fragment container of one
   Flutter page on the shared FlutterBoost engine. It keeps the page's url, parameters and unique id
   from its arguments; no Dart runs, so no page is drawn. */
package com.idlefish.flutterboost.containers;

import android.os.Bundle;


import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FlutterBoostFragment extends FlutterFragment {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_PARAM = "url_param";
    public static final String EXTRA_UNIQUE_ID = "unique_id";

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterBoostFragment> fragmentClass;
        private boolean destroyEngineWithFragment;
        private String url = "/";
        private HashMap<String, Object> params;
        private String uniqueId;

        public CachedEngineFragmentBuilder() {
            this(FlutterBoostFragment.class);
        }

        public CachedEngineFragmentBuilder(Class<? extends FlutterBoostFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(Map<String, Object> params) {
            this.params = params instanceof HashMap ? (HashMap<String, Object>) params
                    : (params == null ? null : new HashMap<>(params));
            return this;
        }

        public CachedEngineFragmentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public CachedEngineFragmentBuilder destroyEngineWithFragment(boolean destroy) {
            destroyEngineWithFragment = destroy;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterBoostFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_CACHED_ENGINE_ID, FlutterBoost.ENGINE_ID);
                args.putBoolean(ARG_DESTROY_ENGINE_WITH_FRAGMENT, destroyEngineWithFragment);
                args.putString(EXTRA_URL, url);
                args.putSerializable(EXTRA_URL_PARAM, (Serializable) params);
                args.putString(EXTRA_UNIQUE_ID, uniqueId != null ? uniqueId : UUID.randomUUID().toString());
                fragment.setArguments(args);
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate FlutterBoostFragment subclass (" + fragmentClass.getName() + ")", e);
            }
        }
    }

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(EXTRA_URL);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getUrlParams() {
        return getArguments() == null ? null : (Map<String, Object>) getArguments().getSerializable(EXTRA_URL_PARAM);
    }

    public String getUniqueId() {
        return getArguments() == null ? null : getArguments().getString(EXTRA_UNIQUE_ID);
    }
}
