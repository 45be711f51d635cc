/*
 * Factory for ChatUIActivity bindings: bind hands the target, finder and source to a new
 * ChatUIActivity_ViewBinding, which does the lookups and serves as the Unbinder.
 */
package com.alrenix.niaoyutong.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatUIActivity_ViewBinder implements ViewBinder<ChatUIActivity> {
    @Override
    public Unbinder bind(Finder finder, final ChatUIActivity target, Object source) {
        return new ChatUIActivity_ViewBinding<>(target, finder, source);
    }
}
