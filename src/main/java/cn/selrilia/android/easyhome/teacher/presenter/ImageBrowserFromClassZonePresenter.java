/*
 * Validates an album item id and a student id, then asks the server to delete that item for the
 * student and reports the outcome to the view. The request is built through the shared
 * RetrofitHelper, runs on the io scheduler and delivers results on the Android main thread, so the
 * view callbacks can update the UI directly. Invalid ids fail at once, without any network call.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.ImageBrowserFromClassZoneContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageBrowserFromClassZonePresenter implements ImageBrowserFromClassZoneContract.presenter {


    private MainerApplication mApplication;
    private ImageBrowserFromClassZoneContract.View view;


    public ImageBrowserFromClassZonePresenter(ImageBrowserFromClassZoneContract.View view, MainerApplication mApplication){
        this.view = view;
        this.mApplication = mApplication;
    }

    @Override
    public void removeAlbumChild(long id, long studentId) {
        // Ids of zero or below count as missing, and the failure is reported with both the
        // network-error and relogin flags false because no request was made.
        if (id <= 0) {
            view.removeAlbumChildFailed("没有获取到图片信息", false, false);
            return;
        }
        if (studentId <= 0) {
            view.removeAlbumChildFailed("没有获取到学生信息", false, false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class).deleteAlbumChild(id, studentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {

                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> baseModel) {
                        // A null response is skipped, so in that case the view gets neither a
                        // success nor a failure callback.
                        if (baseModel != null) view.removeAlbumChildSuccess(baseModel);
                    }

                    @Override
                    public void onFailure(Throwable e, String s, boolean isNetWorkError, boolean needReLogin) {
                        view.removeAlbumChildFailed(s, isNetWorkError, needReLogin);
                    }
                });
    }

}
