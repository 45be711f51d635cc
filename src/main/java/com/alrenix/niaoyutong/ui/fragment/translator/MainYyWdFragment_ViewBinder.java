/*
 * Builds the MainYyWdFragment_ViewBinding that wires the fragment's views and returns it as the
 * Unbinder that clears them later.
 */
package com.alrenix.niaoyutong.ui.fragment.translator;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainYyWdFragment_ViewBinder implements ViewBinder<MainYyWdFragment> {
  @Override public Unbinder bind(Finder finder, MainYyWdFragment target, Object source) {
    return new MainYyWdFragment_ViewBinding<>(target, finder, source);
  }
}
