/*
 * Provides one lazily created, process-wide holder for the advertising client details: advertising
 * id, OAID, user agent and merchant channel id. The default source set here returns null for each
 * of the four values.
 */
package com.qualerel.android.global;

public class ADClientInfoUtil {

    public static ADClientInfoUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The nested holder class is initialized only on the first getInstance call, so the single
     * instance is created lazily and safely across threads.
     */
    private static class SingletonHolder {

        public static final ADClientInfoUtil INSTANCE = new ADClientInfoUtil();

    }

    /**
     * Default implementation. Every getter returns null until this field is given other values.
     */
    private IADClientInfoExpand expand = new IADClientInfoExpand() {

        @Override
        public String getMerchantChannelId() {
            return null;
        }

        @Override
        public String getAdid() {
            return null;
        }

        @Override
        public String getUserAgent() {
            return null;
        }

        @Override
        public String getOaid() {
            return null;
        }
    };

    public IADClientInfoExpand getExpand() {
        return expand;
    }

    public interface IADClientInfoExpand {
        String getAdid();

        String getUserAgent();

        String getOaid();

        String getMerchantChannelId();
    }
}
