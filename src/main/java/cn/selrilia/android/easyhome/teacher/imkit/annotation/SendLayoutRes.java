/*
 * Retained at run time on types only; resId holds the layout resource id used for the sending
 * side.
 */
package cn.selrilia.android.easyhome.teacher.imkit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout of a message view holder for messages this user sends.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SendLayoutRes {
    int resId();
}
