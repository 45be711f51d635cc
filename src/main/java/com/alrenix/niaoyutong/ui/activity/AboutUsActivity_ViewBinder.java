/*
 * ButterKnife view binder for AboutUsActivity that creates an AboutUsActivity_ViewBinding from the
 * target, finder and source it receives.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutUsActivity_ViewBinder implements ViewBinder<AboutUsActivity> {
	@Override public Unbinder bind(Finder finder, AboutUsActivity target, Object source) {
		return new AboutUsActivity_ViewBinding<>(target, finder, source);
	}
}
