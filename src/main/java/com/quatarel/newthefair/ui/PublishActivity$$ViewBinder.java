/*
 * Looks up the views of a PublishActivity target by resource id and stores them in its fields,
 * then routes clicks on three of them to the target. tvDesc, tvPublish and image_back all call the
 * target's one onClick, which gets the clicked view to tell them apart. unbind sets the four
 * fields back to null.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class PublishActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.PublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the source, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc' and method 'onClick'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    // Clicks are debounced, so a burst of fast taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = finder.castView(view, R.id.tvPublish, "field 'tvPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back' and method 'onClick'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared, and the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.tvDesc = null;
    target.tvPublish = null;
    target.image_back = null;
  }
}
