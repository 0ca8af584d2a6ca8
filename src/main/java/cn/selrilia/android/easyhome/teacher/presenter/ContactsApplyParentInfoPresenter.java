/*
 * Sends a teacher's accept or reject decision on a parent's application to join a class, and
 * reports the result to the view. The request runs on the RxJava IO scheduler and its result is
 * delivered on the Android main thread. The request is keyed only by the parent id; the school id
 * of the current user is not used.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ContactsApplyParentInfoContract;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ContactsApplyParentInfoPresenter implements ContactsApplyParentInfoContract.presenter {
    private ContactsApplyParentInfoContract.View  view;
    private MainerApplication                     m_application;

    public ContactsApplyParentInfoPresenter(ContactsApplyParentInfoContract.View view, MainerApplication m_application) {
        this.view = view;
        this.m_application = m_application;
    }

    /**
     * Both ids must be positive, otherwise the view is told "参数错误" (parameter error) without any
     * network call. The three fields are placed in a plain map that is handed to reviewParent as
     * it is.
     */
    @Override
    public void reviewParentApply(long parent_id, boolean is_accept, long class_id) {
        m_application.getUser_2();
        if (parent_id > 0 && class_id > 0) {
            Map<String, Object> params = new HashMap<String, Object>();
            // is_accept chooses the pair: true gives state "ACCEPT" with memo "同意" (agree), and
            // false gives "REJECT" with memo "不同意" (disagree).
            params.put("state", is_accept ? "ACCEPT" : "REJECT");
            params.put("memo", is_accept ? "同意" : "不同意");
            // The class id is sent for both accept and reject, so the server always knows which
            // class the application targets.
            params.put("studentclass", class_id);

            RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                    .reviewParent(parent_id, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onSuccess(BaseResp<Boolean> entity) {
                            if (null != entity){
                                view.reviewParentApplySuccess(entity);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String errMsg, boolean isNetError, boolean showToast) {
                            view.reviewParentApplyFailed("参数错误",isNetError,showToast);
                        }
                    });
        }else {
            view.reviewParentApplyFailed("参数错误",false,false);
        }
    }
}
