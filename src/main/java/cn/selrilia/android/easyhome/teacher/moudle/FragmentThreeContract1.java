/*
 * Declares a contract for fetching a sub-feature list. The presenter has one argument-free
 * request, getSubFeatureList, and the View has its Success and Failed callbacks.
 */
package cn.selrilia.android.easyhome.teacher.moudle;

import cn.selrilia.android.easyhome.teacher.response.SubFeatureList;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BasePresenter;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseView;

public interface FragmentThreeContract1 {

    interface View extends BaseView<FragmentThreeContract.presenter> {

        void getSubFeatureListFailed(String code, boolean isRefresh, boolean showToast);

        void getSubFeatureListSuccess(SubFeatureList result);

    }

    interface presenter extends BasePresenter {

        void getSubFeatureList();

    }
}
