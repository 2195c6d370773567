/*
 * Stores the activity's bottom view in its bottomView field during bind and clears it during
 * unbind, so the field is only usable between those calls.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.MainBottomView;

public class MainActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string ends up in the error raised when no view with this id exists.
    view = finder.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.bottomView = finder.castView(view, R.id.bottomView, "field 'bottomView'");
  }

  @Override
  public void unbind(T target) {
    target.bottomView = null;
  }
}
