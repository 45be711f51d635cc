/*
 * Connects FindTranslatorFragment to its view binding: bind wraps the target, finder and source in
 * a new FindTranslatorFragment_ViewBinding and returns it as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindTranslatorFragment_ViewBinder implements ViewBinder<FindTranslatorFragment> {
    public FindTranslatorFragment_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, FindTranslatorFragment target, Object source) {
        return new FindTranslatorFragment_ViewBinding<>(target, finder, source);
    }
}
