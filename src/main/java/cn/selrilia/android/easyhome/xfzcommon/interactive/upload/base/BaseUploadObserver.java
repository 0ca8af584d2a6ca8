/*
 * Narrows an RxJava Observer to two callbacks: each emitted item goes to onUploadSuccess and an
 * error goes to onUploadError. Completion does nothing, and onSubscribe is left for subclasses to
 * implement.
 */
package cn.selrilia.android.easyhome.xfzcommon.interactive.upload.base;

import io.reactivex.Observer;

/**
 * description: 上传请求的观察者, 把结果分成成功和失败两个回调
 */
public abstract class BaseUploadObserver<T> implements Observer<T> {

    @Override
    public void onNext(T t) {
        onUploadSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onUploadError(e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onUploadSuccess(T t);

    protected abstract void onUploadError(Throwable throwable);
}
