/*
 * Base for callback payloads: each instance gets its own header whose response code already reads
 * as success.
 */
package com.qualerel.android.module.webapp.entity.base;

import java.io.Serializable;

public class BaseCBObject implements Serializable{

    public CBHeaderObject hyResponse = new CBHeaderObject();

}
