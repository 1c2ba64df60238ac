/*
 * createModel is called from the base constructor before any subclass field is initialised, so it
 * must not rely on those fields. Requests go in through addDisposable. detachView nulls the view
 * and clears the set, which disposes them and leaves the set usable for later additions.
 */
package com.library.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter holds its view while the screen lives, its model, and the requests it started,
 * which are disposed when the view goes.
 */
public abstract class BasePresenter<V extends IView, M extends IModel> {
    protected V mView;
    protected M mModel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter() {
        mModel = createModel();
    }

    protected abstract M createModel();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        disposables.clear();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
