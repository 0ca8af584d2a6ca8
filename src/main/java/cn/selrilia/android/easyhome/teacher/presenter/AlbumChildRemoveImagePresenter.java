/*
 * Asks the server to remove photos from a child's album. removeChildAlbumImages packs the student
 * id and the photo ids into one JSON body, sends it on the IO scheduler, and reports the outcome
 * to the view on the main thread.
 */
package cn.selrilia.android.easyhome.teacher.presenter;

import androidx.annotation.NonNull;

import cn.selrilia.android.easyhome.teacher.api.XFZApi;
import cn.selrilia.android.easyhome.teacher.application.MainerApplication;
import cn.selrilia.android.easyhome.teacher.moudle.AlbumChildRemoveImageContract;
import cn.selrilia.android.easyhome.teacher.response.EmptyMessage;
import cn.selrilia.android.easyhome.xfzcommon.interactive.RetrofitHelper;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseObserver;
import cn.selrilia.android.easyhome.xfzcommon.interactive.base.BaseResp;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AlbumChildRemoveImagePresenter implements AlbumChildRemoveImageContract.presenter {
    private AlbumChildRemoveImageContract.View view;
    private MainerApplication m_application;

    public AlbumChildRemoveImagePresenter(@NonNull AlbumChildRemoveImageContract.View view,
                                          @NonNull MainerApplication application) {
        this.view = view;
        this.m_application = application;
    }

    /**
     * studentId and photoIds are not checked, so a request is sent for any input.
     */
    @Override
    public void removeChildAlbumImages(long studentId, List<Long> photoIds) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("studentId", studentId);
        // Gson writes the list as a JSON array. For example, studentId 7 with photoIds [3, 5]
        // gives a body holding "studentId":7 and "photoids":[3,5], with the HashMap keys in no
        // fixed order.
        paramsMap.put("photoids", photoIds);

        Gson gson = new Gson();
        String params = gson.toJson(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        RetrofitHelper.getInstance().initRetrofit(XFZApi.class)
                .removeChildAlbumImages(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EmptyMessage>() {
                    @Override
                    public void onSuccess(BaseResp<EmptyMessage> baseResp) {
                        // A null response gives the view no callback, neither success nor failure.
                        if (baseResp != null) {
                            view.removeChildAlbumImagesSuccess(baseResp);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, boolean notNetwork, boolean noSignin) {
                        view.removeChildAlbumImagesFailed(errorMsg, notNetwork, noSignin);
                    }
                });
    }
}
