/*
 * Wraps one typed list of Clazz entries; getClasses returns null when the list was never set.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.Clazz;

import java.util.List;

/**
 * Classes the user belongs to, over all schools.
 */
public class Clazzes {
    private List<Clazz> classes;

    public List<Clazz> getClasses() {
        return classes;
    }
}
