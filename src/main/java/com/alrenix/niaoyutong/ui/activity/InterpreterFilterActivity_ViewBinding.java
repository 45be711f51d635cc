/*
 * Assigns InterpreterFilterActivity's six view fields from the source when constructed and sets
 * them back to null in unbind.
 */
package com.alrenix.niaoyutong.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class InterpreterFilterActivity_ViewBinding<T extends InterpreterFilterActivity>
    implements Unbinder { protected T target;

  public InterpreterFilterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws when the id is absent from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.filterTag1 = finder.findRequiredViewAsType(source, R.id.filter_tag1, "field 'filterTag1'", RecyclerView.class);
    target.filterTag2 = finder.findRequiredViewAsType(source, R.id.filter_tag2, "field 'filterTag2'", RecyclerView.class);
    target.rbSexA = finder.findRequiredViewAsType(source, R.id.rb_sex_a, "field 'rbSexA'", RadioButton.class);
    target.rbSexB = finder.findRequiredViewAsType(source, R.id.rb_sex_b, "field 'rbSexB'", RadioButton.class);
    target.rbSexG = finder.findRequiredViewAsType(source, R.id.rb_sex_g, "field 'rbSexG'", RadioButton.class);
    target.rgSexFilter = finder.findRequiredViewAsType(source, R.id.rg_sex_filter, "field 'rgSexFilter'", RadioGroup.class);
  }

  @Override public void unbind() {
    // Because target is nulled at the end, a second unbind call throws instead of silently doing
    // nothing.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");


    // Nulling the fields drops the activity's references to its views once bindings are released.
    this.target.filterTag1 = null;
    this.target.filterTag2 = null;
    this.target.rbSexA = null;
    this.target.rbSexB = null;
    this.target.rbSexG = null;
    this.target.rgSexFilter = null;

    this.target = null;
  }
}
