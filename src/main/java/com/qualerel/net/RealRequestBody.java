/*
 * Request body holding a content type, a raw data object and a DataFactory, and lazily deriving
 * three strings from them. string() builds the content once through the factory and, at the same
 * time, stores an MD5 signature of that content plus a fixed suffix. reqData() computes that same
 * signature if it is still null. getReqString() caches the factory's secret form of the content,
 * which by default is the content unchanged.
 */
package com.qualerel.net;

import com.qualerel.lib.core.encode.md5.MD5;

public class RealRequestBody {
    public static abstract class DataFactory {
        static DataFactory DEFAULT = new DataFactory() {
            @Override
            public String create(Object data) {
                // Uses toString, so a null data object makes this throw NullPointerException.
                return data.toString();
            }
        };

        public abstract String create(Object data);

        /**
         * Identity by default; a factory can override it to transform the content returned by
         * getReqString.
         */
        public String createSecret(String data) {
            return data;
        }
    }

    private final String mType;
    private final DataFactory mFactory;
    private final Object mData;
    private String mStringContent;
    private String secretStringContent;
    private String reqData;

    public String getReqString() {
        if (secretStringContent == null) {
            secretStringContent = mFactory.createSecret(string());
        }

        return secretStringContent;
    }

    private RealRequestBody(String type, DataFactory factory, Object data) {
        mType = type;
        mFactory = factory;
        mData = data;
    }

    public static RealRequestBody create(String type, String data) {
        return create(type, DataFactory.DEFAULT, data);
    }

    public static RealRequestBody create(String type, DataFactory factory, Object data) {
        return new RealRequestBody(type, factory, data);
    }

    public Object originalData() {
        return mData;
    }

    public String reqData() {
        if(reqData == null){
            reqData = MD5.encode(string() + "4957CA66-37C3-46CB-B26D-E3D9DCB51535");
        }

        return reqData;
    }

    public String string() {
        if (mStringContent == null) {
            // Content and signature are set together here, so a reqData call after string() reuses
            // this hash.
            mStringContent = mFactory.create(mData);
            reqData = MD5.encode(mStringContent + "4957CA66-37C3-46CB-B26D-E3D9DCB51535");
        }

        return mStringContent;
    }

    public String type() {
        return mType;
    }
}
