/*
 * Stand-in for com.taobao.sophix.SophixEntry (Aliyun Sophix hot patch; no registry here serves it):
 * names the real Application class on a nested class of the SophixApplication subclass. Kept at run
 * time so it can be read; the stand-in SophixApplication does not act on it.
 */
package com.taobao.sophix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SophixEntry {
    Class<?> value();
}
