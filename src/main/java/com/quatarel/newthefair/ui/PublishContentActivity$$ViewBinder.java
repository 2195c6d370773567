/*
 * Binds a PublishContentActivity target in the same way. rlClose and tvComplete get fields and
 * debounced clicks sent to the target's single onClick, while etAddContent is only stored, with no
 * listener. unbind nulls all three fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class PublishContentActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.PublishContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names both the field and onClick, so a failed lookup reports every use of
    // this id.
    view = finder.findRequiredView(source, R.id.rlClose, "field 'rlClose' and method 'onClick'");
    target.rlClose = finder.castView(view, R.id.rlClose, "field 'rlClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tvComplete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = finder.castView(view, R.id.tvComplete, "field 'tvComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The edit field gets no click handler, and only its reference is kept.
    view = finder.findRequiredView(source, R.id.etAddContent, "field 'etAddContent'");
    target.etAddContent = finder.castView(view, R.id.etAddContent, "field 'etAddContent'");
  }

  /**
   * Clearing the fields leaves the click listeners from bind on the views.
   */
  @Override public void unbind(T target) {
    target.rlClose = null;
    target.tvComplete = null;
    target.etAddContent = null;
  }
}
