/*
 * Butter Knife view binder for VideoPlayActivity. bind finds the required videoView in the source
 * and assigns it to the target's field, and unbind clears that field again.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
  }

  @Override public void unbind(T target) {
    target.videoView = null;
  }
}
