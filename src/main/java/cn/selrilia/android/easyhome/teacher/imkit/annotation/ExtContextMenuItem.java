/*
 * Kept at run time and allowed on methods only, so code can find the marked methods by reflection
 * and read each title.
 */
package cn.selrilia.android.easyhome.teacher.imkit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An action of a conversation extension, method(View containerView, Conversation conversation); an
 * extension with several actions lets the user choose one by title.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExtContextMenuItem {
    String title();
}
