package com.ccin.mvplibrary.network.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Turns onNext into onSuccess and onError (network, HTTP or parse errors) into onFailure.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable e);
}
