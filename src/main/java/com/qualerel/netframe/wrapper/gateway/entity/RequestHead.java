/*
 * Builds the signed head sent with each gateway request. The factory passes the account's username
 * as version, its password as accountID and its token, plus the current time. The signature is
 * made from four "Key=value" pairs sorted as strings, joined with "&", followed by the token, then
 * MD5-hashed.
 */
package com.qualerel.netframe.wrapper.gateway.entity;

import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.netframe.chain.gateway.WrapperConfig;

public class RequestHead {

    public String version;
    public String accountID;
    public String serviceName;
    public String reqTime;
    public String digitalSign;

    /**
     * Sorts the array in place in ascending compareTo order and returns that same array; each pass
     * moves the smallest remaining item down to index i.
     */
    private static String[] bubbleSort(String... arr) {
        for (int i = 0; i < arr.length; i++) {
            Boolean flag = false;
            for (int j = arr.length - 2; j >= i; j--) {
                if (arr[j + 1].compareTo(arr[j]) < 0) {
                    String temp = arr[j + 1];
                    arr[j + 1] = arr[j];
                    arr[j] = temp;
                    flag = true;
                }
            }

            // A pass without a swap means the rest is already sorted.
            if (!flag) {
                break;
            }
        }

        return arr;
    }

    private static String getMD5ByArray(String[] keyArray, String token) {
        StringBuilder builder = new StringBuilder();

        // Items are joined with "&" but the token follows the last item with no separator, e.g.
        // ["A=1","B=2"] with token "t" gives "A=1&B=2t".
        for (int i = 0; i < keyArray.length; i++) {
            if (i == keyArray.length - 1) {
                builder.append(keyArray[i]);
            } else {
                builder.append(keyArray[i] + "&");
            }
        }
        builder.append(token);

        return MD5.encrypt(builder.toString());
    }

    private static String sign(String token, String version, String accountID, String serviceName, String reqTime) {
        // The first letters differ, so sorting always orders these as AccountID, ReqTime,
        // ServiceName, Version; a null value is concatenated as the text "null".
        String[] keyArray = new String[]{
                "Version=" + version,
                "AccountID=" + accountID,
                "ServiceName=" + serviceName,
                "ReqTime=" + reqTime};

        return getMD5ByArray(bubbleSort(keyArray), token);
    }

    private RequestHead(String version, String accountID, String token, String serviceName, String reqTime) {
        this.version = version;
        this.accountID = accountID;
        this.serviceName = serviceName;
        this.reqTime = reqTime;
        this.digitalSign = sign(token, version, accountID, serviceName, reqTime);
    }

    public static class Factory {

        public static RequestHead create(String serviceName, WrapperConfig.RequestAccount requestAccount) {
            // reqTime is the current time in epoch milliseconds as a decimal string, so heads
            // built at different milliseconds get different signatures.
            return new RequestHead(requestAccount.getUsername(), requestAccount.getPassword(), requestAccount.getToken(), serviceName, String.valueOf(System.currentTimeMillis()));
        }

    }

}
