/*
 * Holds statistics points in a single field with no accessor.
 */
package cn.selrilia.android.easyhome.teacher.response;

import cn.selrilia.android.easyhome.teacher.response.persisit.StatData;

import java.util.List;

/**
 * Statistics points.
 */
public class StatDataList {
    private List<StatData> items;
}
