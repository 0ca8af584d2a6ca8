package cn.selrilia.android.easyhome.teacher.event;

/**
 * Posted when the class album's student list should reload.
 */
public class EventRefreshAlbumClassStudents {
}
