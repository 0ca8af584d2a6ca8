package cn.selrilia.android.easyhome.teacher.response.persisit;

/**
 * A kindergarten news entry: a topic of the school's waterfall.
 */
public class News extends TopicWater {
}
