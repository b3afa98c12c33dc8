/*
 * Response body for the invoice email query: a list, initialised empty, of entries that each pair
 * an id with an email address.
 */
package com.qualerel.android.module.invoice.entity.resbody;

import java.util.ArrayList;

/**
 * 发票接收邮箱响应体
 */
public class QueryEmailResBody {

    public static class EmailObject {
        /**
         * 主键
         */
        public String emailId;

        /**
         * 邮箱地址
         */
        public String email;
    }

    /**
     * 发票接收邮箱对象
     */
    public ArrayList<EmailObject> list = new ArrayList<>();
}
