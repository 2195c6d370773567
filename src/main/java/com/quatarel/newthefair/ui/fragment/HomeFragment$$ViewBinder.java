/*
 * Fills a HomeFragment's four view fields from the source by resource id, casting each to its
 * declared type. unbind sets the same four fields back to null, and the fields are usable only
 * between the two calls.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.third.widget.viewpage.VerticalViewPages;
import com.quatarel.newthefair.view.EmptyLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = (SimpleDraweeView) finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.rlMenu, "field 'rlMenu'");
    target.rlMenu = (RelativeLayout) finder.castView(view, R.id.rlMenu, "field 'rlMenu'");
    // The pager id fills mViewPager, and castView fails if the view there is not a
    // VerticalViewPages.
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (VerticalViewPages) finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the same four fields releases the views, and later access sees null until the next
    // bind.
    target.mEmptyView = null;
    target.logo = null;
    target.rlMenu = null;
    target.mViewPager = null;
  }
}
