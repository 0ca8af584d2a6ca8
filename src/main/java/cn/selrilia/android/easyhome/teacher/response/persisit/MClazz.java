package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * The classes of one school for the new layer's class chooser; the same group as the old one.
 */
public class MClazz extends cn.selrilia.android.easyhome.teacher.persist.MClazz {
}
