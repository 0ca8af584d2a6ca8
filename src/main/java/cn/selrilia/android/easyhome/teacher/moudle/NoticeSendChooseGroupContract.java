/*
 * Declares a contract for loading custom contact groups while picking notice recipients.
 * getContactsCustomGroup takes no arguments, and the View receives either a CustomGroupList or a
 * failure code with refresh and error-display flags.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.CustomGroupList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface NoticeSendChooseGroupContract {

    interface View extends BaseView<presenter> {

        void getContactsCustomGroupSuccess(CustomGroupList result);

        void getContactsCustomGroupFailed(String code, boolean refresh, boolean showDefaultError);

    }

    interface presenter extends BasePresenter {

        void getContactsCustomGroup();

    }

}
