/*
 * Binds the EmptyLayout found under R.id.error_layout into the target fragment's mEmptyView field,
 * and clears that field again on unbind.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.EmptyLayout;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no error_layout view, so the fragment layout must
    // contain it.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
  }

  @Override
  public void unbind(T target) {
    target.mEmptyView = null;
  }
}
