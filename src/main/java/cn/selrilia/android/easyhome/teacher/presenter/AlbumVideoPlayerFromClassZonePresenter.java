/*
 * Removes one student's link from an album image or video and reports the outcome to the view.
 * Both ids are checked before any request. The delete then runs on the io scheduler with callbacks
 * on the main thread, and the full response wrapper is passed to the view on success.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.AlbumVideoPlayerFromClassZoneContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlbumVideoPlayerFromClassZonePresenter implements AlbumVideoPlayerFromClassZoneContract.presenter{
    private AlbumVideoPlayerFromClassZoneContract.View view;
    private MainerApplication m_application;
    public AlbumVideoPlayerFromClassZonePresenter(AlbumVideoPlayerFromClassZoneContract.View view, MainerApplication application){
        this.view=view;this.m_application=application;
    }

    @Override
    public void removeAlbumChild(long imageId, long studentId) {
        // The image id is checked first, so when both ids are invalid only the image message
        // reaches the view. Each early failure sets both error flags false and sends no request.
        if(imageId<=0){
            view.removeAlbumChildFailed("没有获取到图片信息",false,false);
            return;
        }
        if(studentId<=0){
            view.removeAlbumChildFailed("没有获取到学生信息",false,false);
            return;
        }
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .deleteAlbumChild(imageId,studentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> objectBaseResp) {
                        // A null response produces no callback, so the view gets no result for
                        // that call.
                        if(objectBaseResp!=null){
                            view.removeAlbumChildSuccess(objectBaseResp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errMsg, boolean isNetError, boolean isServerError) {
                        // Forwards the observer's message and flags unchanged.
                        view.removeAlbumChildFailed(errMsg,isNetError,isServerError);
                    }
                });
    }
}
