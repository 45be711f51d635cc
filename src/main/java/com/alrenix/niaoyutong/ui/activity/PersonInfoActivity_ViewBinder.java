/*
 * Bridges ButterKnife to PersonInfoActivity: bind builds a PersonInfoActivity_ViewBinding over the
 * source, and that binding fills the views and is later returned as the Unbinder that clears them.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonInfoActivity_ViewBinder implements ViewBinder<PersonInfoActivity> {
	@Override public Unbinder bind(Finder finder, PersonInfoActivity target, Object source) {
		return new PersonInfoActivity_ViewBinding<>(target, finder, source);
	}
}
