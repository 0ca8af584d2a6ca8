// Stand-in for the IM client SDK's cn.wildfirechat.message.core.ContentTag: the content type number and
// persist flag of a MessageContent class, read at run time by ChatManager's content registry.
package cn.wildfirechat.message.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentTag {
    int type();

    PersistFlag flag() default PersistFlag.Persist;
}
