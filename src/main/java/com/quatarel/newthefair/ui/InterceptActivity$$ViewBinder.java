/*
 * Binds the activity's views: each view is looked up by resource id in the source, cast to the
 * field's type and stored on the target. Two of them, rlNoOpen and rlOpen, also get click
 * listeners that forward to the target's single onClick method. unbind clears the same seven
 * fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.InteractivePlayerView;

public class InterceptActivity$$ViewBinder<T extends InterceptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is only used in the error raised when the id is missing or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.ipv, "field 'ipv'");
    target.ipv = finder.castView(view, R.id.ipv, "field 'ipv'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.rlNoOpen, "field 'rlNoOpen' and method 'onClick'");
    target.rlNoOpen = finder.castView(view, R.id.rlNoOpen, "field 'rlNoOpen'");
    // The debouncing listener drops a repeated tap that arrives before the previous click has
    // finished. The clicked view is passed on, which lets onClick tell the two rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlOpen, "field 'rlOpen' and method 'onClick'");
    target.rlOpen = finder.castView(view, R.id.rlOpen, "field 'rlOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
  }

  /**
   * Listeners set in bind are left on the views; only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.ipv = null;
    target.mEmptyView = null;
    target.rlNoOpen = null;
    target.rlOpen = null;
    target.tvTips = null;
    target.logo = null;
  }
}
