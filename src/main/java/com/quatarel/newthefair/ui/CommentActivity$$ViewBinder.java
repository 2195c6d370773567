/*
 * Attaches the close button, send button, text input and loading animator of the comment screen to
 * a CommentActivity, routing taps on the close and send views to its onClick. bind must succeed
 * before those fields are read, and unbind nulls all four.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // rlClose and tvSend share one onClick, so the activity distinguishes them by the clicked
    // view; debouncing drops a repeated tap arriving before the first is handled.
    view = finder.findRequiredView(source, R.id.rlClose, "field 'rlClose' and method 'onClick'");
    target.rlClose = finder.castView(view, R.id.rlClose, "field 'rlClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onClick'");
    target.tvSend = finder.castView(view, R.id.tvSend, "field 'tvSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These two views get fields but no click listener, so any reaction to them is set up in the
    // activity.
    view = finder.findRequiredView(source, R.id.etAddContent, "field 'etAddContent'");
    target.etAddContent = finder.castView(view, R.id.etAddContent, "field 'etAddContent'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
  }

  @Override
  public void unbind(T target) {
    target.rlClose = null;
    target.tvSend = null;
    target.etAddContent = null;
    target.loadingAnimator = null;
  }
}
