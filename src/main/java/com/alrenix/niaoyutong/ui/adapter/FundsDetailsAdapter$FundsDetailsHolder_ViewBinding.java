/*
 * Looks up six views of an account-detail row by resource id, casts each to its declared type and
 * stores it in the matching FundsDetailsHolder field. unbind nulls the same six fields and then
 * clears target. A second unbind throws IllegalStateException, and because there are no listeners
 * there is nothing else to release.
 */
package com.alrenix.niaoyutong.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.alrenix.niaoyutong.R;

public class FundsDetailsAdapter$FundsDetailsHolder_ViewBinding<T extends FundsDetailsAdapter.FundsDetailsHolder> implements Unbinder {
  protected T target;

  public FundsDetailsAdapter$FundsDetailsHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvSTitle = finder.findRequiredViewAsType(source, R.id.tv_s_title, "field 'tvSTitle'", TextView.class);
    target.titleTag = finder.findRequiredViewAsType(source, R.id.title_tag, "field 'titleTag'", LinearLayout.class);
    target.tvDatatime = finder.findRequiredViewAsType(source, R.id.tv_datatime, "field 'tvDatatime'", TextView.class);
    target.ivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.payWay = finder.findRequiredViewAsType(source, R.id.pay_way, "field 'payWay'", TextView.class);
    target.payPrice = finder.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which is why this check signals a repeated
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSTitle = null;
    target.titleTag = null;
    target.tvDatatime = null;
    target.ivHeader = null;
    target.payWay = null;
    target.payPrice = null;

    this.target = null;
  }
}
