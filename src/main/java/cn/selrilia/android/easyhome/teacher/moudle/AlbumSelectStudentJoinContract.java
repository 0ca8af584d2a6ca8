/*
 * Three requests for choosing students to join an album: the user's classes, the students of one
 * class, and the add itself. Each failure carries a message plus the isNetError and isServerError
 * flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ClassAlbumStudents;
import cn.selrilia.android.easyhome.teacher.response.ClassesSelect;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import java.util.ArrayList;

public interface AlbumSelectStudentJoinContract {

    interface View extends BaseView<presenter> {

        void getClassAlbumStudentListSuccess(ClassAlbumStudents classAlbumStudents);

        void getClassAlbumStudentListFailed(String msg, boolean isNetError, boolean isServerError);

        void getUserClassListSuccess(ClassesSelect classesSelect);

        void getUserClassListFailed(String msg, boolean isNetError, boolean isServerError);

        void addToAlbumSuccess(BaseResp<EmptyMessage> response);

        void addToAlbumFailed(String msg, boolean isNetError, boolean isServerError);
    }

    interface presenter extends BasePresenter {

        void getClassAlbumStudentList(long classId);

        void getUserClassList(boolean showAllClasses);

        /**
         * studentIds must be an ArrayList, not any List. addToAlbumSuccess carries neither albumId
         * nor the ids, so the view must keep them if it needs them afterwards.
         */
        void addToAlbum(long albumId, ArrayList<Long> studentIds);
    }
}
