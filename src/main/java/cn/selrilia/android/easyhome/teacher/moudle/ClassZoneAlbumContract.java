/*
 * The same two queries as in AlbumSelectStudentJoinContract, the album students of a class and the
 * user's classes, but without the add step. Failures carry a message and flags for network and
 * server errors.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ClassAlbumStudents;
import cn.selrilia.android.easyhome.teacher.response.ClassesSelect;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ClassZoneAlbumContract {

    interface View extends BaseView<presenter> {

        void getClassAlbumStudentListSuccess(ClassAlbumStudents response);

        void getClassAlbumStudentListFailed(String errorMessage, boolean isNetWorkError, boolean isServerError);

        void getUserClassListSuccess(ClassesSelect response);

        void getUserClassListFailed(String errorMessage, boolean isNetWorkError, boolean isServerError);
    }

    interface presenter extends BasePresenter {

        void getClassAlbumStudentList(long classid);

        /**
         * The flag here is named onlyDNClass, while the matching method in
         * AlbumSelectStudentJoinContract names it showAllClasses.
         */
        void getUserClassList(boolean onlyDNClass);
    }
}
