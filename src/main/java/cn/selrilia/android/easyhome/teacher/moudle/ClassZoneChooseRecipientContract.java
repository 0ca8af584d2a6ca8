/*
 * Declares a recipient picker that loads a ClassZoneRecipientList and saves a class's recipient
 * choice along with anonymity and secrecy flags and a list of strings.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.ClassZoneRecipientList;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

import java.util.List;

public interface ClassZoneChooseRecipientContract {
    interface View extends BaseView<presenter> {

        void getClassZoneRecipientListSuccess(ClassZoneRecipientList data);

        /**
         * Failures here name their parameters as an error message, a network-error flag and a
         * re-login flag.
         */
        void getClassZoneRecipientListFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin);

        /**
         * Success carries the whole BaseResp, whose body type is EmptyMessage, alongside a long
         * id.
         */
        void putClassZoneRecipientListSuccess(BaseResp<EmptyMessage> data, long id);

        void putClassZoneRecipientListFailed(String errorMsg, boolean isNetWorkError, boolean needReLogin);

    }

    interface presenter extends BasePresenter {

        void getClassZoneRecipientList();

        void putClassZoneRecipientList(long classId, boolean isAnonymous, boolean isSecret, List<String> list);

    }
}
