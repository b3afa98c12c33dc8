/*
 * Runtime-retained field marker that makes JsonHelper's Gson skip the annotated field when
 * serializing and deserializing.
 */
package com.dp.android.webapp.entity.base.cbdata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface IgnoreField {

}
