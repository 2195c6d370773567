/*
 * Connects five views of the description-editing screen to the activity's fields and sends taps on
 * the back and confirm views to one shared onClick method. bind finds each id in the source, casts
 * the view to the field's type and stores it. unbind sets every one of those fields back to null.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.LoadingAnimator;

public class ModifyDescActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.ModifyDescActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // DebouncingOnClickListener ignores repeat clicks until the main thread enables it again, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // rlBack and tvConfirm both call the same onClick, which gets the tapped view and can tell the
    // two apart by its id.
    view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tvConfirm, "field 'tvConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.editContent, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.editContent, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
  }

  @Override
  public void unbind(T target) {
    // The click listeners added in bind stay on the views; only the activity's references to the
    // views are dropped here.
    target.rlBack = null;
    target.tvTitle = null;
    target.tvConfirm = null;
    target.editContent = null;
    target.loadingAnimator = null;
  }
}
