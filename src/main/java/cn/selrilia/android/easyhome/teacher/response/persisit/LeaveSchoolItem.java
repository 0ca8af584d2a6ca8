package cn.selrilia.android.easyhome.teacher.response.persisit;

import cn.selrilia.android.easyhome.teacher.response.HomeAttendanceResult;

/**
 * Leaving-school counts of the home attendance card; the same fields as the old layer's item.
 */
public class LeaveSchoolItem extends HomeAttendanceResult.LeaveSchoolItem {
}
