/*
 * Ties a presenter to one screen. attachView stores the screen, requests started for it are
 * collected as Disposables, and detachView disposes them and drops the screen, so replies arriving
 * later find mView null. createFor builds a screen's presenters by reflection from its
 * annotations, and the screen base classes call it once while their views are set up.
 */
package com.quatafen.mvp.presenter;

import com.quatafen.mvp.anno.CreatePresenter;
import com.quatafen.mvp.anno.PresenterVariable;
import com.quatafen.mvp.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the attached view and the requests it started; detaching disposes them all.
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        // clear() disposes the current members but leaves the container usable, so the presenter
        // can be attached and used again.
        mDisposables.clear();
        mView = null;
    }

    /**
     * Takes what a subscription hands back. Chains that pass through the view's raw lifecycle
     * provider return their observer typed as a plain Observer, so any Disposable is accepted.
     */
    public void addRxSubscribe(Object subscription) {
        // A null or non-Disposable value is ignored without any error.
        if (subscription instanceof Disposable) {
            mDisposables.add((Disposable) subscription);
        }
    }

    /**
     * Creates the presenters that the screen's @CreatePresenter names, attaches each to the screen
     * and sets every @PresenterVariable field of a matching type. Returns them, first one first.
     */
    @SuppressWarnings("unchecked")
    public static List<BasePresenter> createFor(BaseView view) {
        List<BasePresenter> presenters = new ArrayList<>();
        CreatePresenter create = view.getClass().getAnnotation(CreatePresenter.class);
        if (create == null) {
            return presenters;
        }
        try {
            for (Class<? extends BasePresenter> type : create.presenter()) {
                // The class needs an accessible no-argument constructor; otherwise the reflective
                // exception surfaces wrapped in IllegalStateException.
                BasePresenter presenter = type.newInstance();
                presenter.attachView(view);
                presenters.add(presenter);
            }
            // Walks up to Object, so annotated fields declared in base classes are filled too.
            for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!field.isAnnotationPresent(PresenterVariable.class)) {
                        continue;
                    }
                    for (BasePresenter presenter : presenters) {
                        // Each matching presenter is assigned in turn, so when two fit one field,
                        // for example a field typed BasePresenter, the one listed later wins.
                        if (field.getType().isInstance(presenter)) {
                            field.setAccessible(true);
                            field.set(view, presenter);
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the presenters of " + view.getClass(), e);
        }
        return presenters;
    }
}
