/*
 * Read at runtime by BasePresenter.createFor. It must sit on the concrete screen class: lacking
 * @Inherited, a subclass of an annotated screen gets no presenters.
 */
package com.quatafen.mvp.anno;

import com.quatafen.mvp.presenter.BasePresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenters a screen creates. The screen's base class instantiates each one, attaches
 * it to the screen and hands the first to mPresenter and each to its @PresenterVariable field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    /**
     * Each class needs an accessible no-argument constructor, and listing a class twice makes two
     * instances.
     */
    Class<? extends BasePresenter>[] presenter();
}
