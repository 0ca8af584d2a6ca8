/*
 * One request lists the DN children of a topic by its id. The answer is a ClassZoneDNStudents on
 * success, or a message with network and server error flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ClassZoneDNStudents;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface ClassZoneDNChildListContract {

    interface View extends BaseView<presenter> {

        void getTopicDNChildListSuccess(ClassZoneDNStudents students);

        void getTopicDNChildListFailed(String errMessage, boolean isNetWorkError, boolean isServerError);
    }

    interface presenter extends BasePresenter {

        void getTopicDNChildList(long topicid);
    }
}
