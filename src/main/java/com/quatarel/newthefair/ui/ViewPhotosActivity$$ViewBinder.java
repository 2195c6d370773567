/*
 * Connects the views of a ViewPhotosActivity layout to its fields: two layouts, an image index
 * text, a view pager, and close and delete images. bind looks up each id as a required view and
 * casts it into its field. The close and delete images also get debouncing click listeners, and
 * both forward to the same target.onClick. That method therefore has to tell them apart by view
 * id. unbind clears the six fields that bind set.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class ViewPhotosActivity$$ViewBinder<T extends ViewPhotosActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlLayout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rlLayout, "field 'rlLayout'");
    view = finder.findRequiredView(source, R.id.rlRootLayout, "field 'rlRootLayout'");
    target.rlRootLayout = finder.castView(view, R.id.rlRootLayout, "field 'rlRootLayout'");
    view = finder.findRequiredView(source, R.id.tv_img_index, "field 'mTvImgIndex'");
    target.mTvImgIndex = finder.castView(view, R.id.tv_img_index, "field 'mTvImgIndex'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    // The description names both the field and the onClick method, because a missing close image
    // breaks the field and the handler at once.
    view = finder.findRequiredView(source, R.id.imageClose, "field 'imageClose' and method 'onClick'");
    target.imageClose = finder.castView(view, R.id.imageClose, "field 'imageClose'");
    // The debouncing listener collapses taps in quick succession into a single onClick call with
    // the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete image shares the same onClick target as the close image; the activity branches on
    // the id of the view it receives.
    view = finder.findRequiredView(source, R.id.imageDelete, "field 'imageDelete' and method 'onClick'");
    target.imageDelete = finder.castView(view, R.id.imageDelete, "field 'imageDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set on the close and delete images remain
    // attached to those views.
    target.rlLayout = null;
    target.rlRootLayout = null;
    target.mTvImgIndex = null;
    target.mViewPager = null;
    target.imageClose = null;
    target.imageDelete = null;
  }
}
