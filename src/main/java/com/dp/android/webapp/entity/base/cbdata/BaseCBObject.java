/*
 * Callback payload base; each instance starts with a header object preset to the success code.
 */
package com.dp.android.webapp.entity.base.cbdata;

import java.io.Serializable;

public class BaseCBObject implements Serializable {

    public CBHeaderObject hyResponse = new CBHeaderObject();
}
