/*
 * Connects HotQuestionFragment to its view binding: bind wraps the target, finder and source in a
 * new HotQuestionFragment_ViewBinding and returns it as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HotQuestionFragment_ViewBinder implements ViewBinder<HotQuestionFragment> {
    public HotQuestionFragment_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, HotQuestionFragment target, Object source) {
        return new HotQuestionFragment_ViewBinding<>(target, finder, source);
    }
}
