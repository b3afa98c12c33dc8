/*
 * Empty base type for stored records; it has no fields.
 */
package com.qualerel.walleapm.harvest;

/**
 *  存储对象
 */

public class NetBean {

    public NetBean() {
    }
}
