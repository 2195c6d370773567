/*
 * Fills a CommunityFragment's view fields from its layout. bind looks up each required id in the
 * source, casts the view to the field's type and assigns it. unbind sets the same nine fields back
 * to null, so they hold views only between a bind and the next unbind.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.view.BannerView;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MyListView;

/**
 * bind and unbind write the fields directly, so those fields must be visible in this package, and
 * subclasses of CommunityFragment can use this binder too.
 */
public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent,
    // so a layout missing any id fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    target.tvHeaderTitle = (TextView) finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.tvTodayTopic, "field 'tvTodayTopic'");
    target.tvTodayTopic = (TextView) finder.castView(view, R.id.tvTodayTopic, "field 'tvTodayTopic'");
    // Ids and field names can differ: error_layout fills mEmptyView and refresh fills
    // materialRefreshLayout, while the description names the field.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = (EmptyLayout) finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.llTodayTopic, "field 'llTodayTopic'");
    target.llTodayTopic = (LinearLayout) finder.castView(view, R.id.llTodayTopic, "field 'llTodayTopic'");
    view = finder.findRequiredView(source, R.id.listviewTodayTopic, "field 'listviewTodayTopic'");
    target.listviewTodayTopic = (MyListView) finder.castView(view, R.id.listviewTodayTopic, "field 'listviewTodayTopic'");
    view = finder.findRequiredView(source, R.id.listviewHistoryTopic, "field 'listviewHistoryTopic'");
    target.listviewHistoryTopic = (MyListView) finder.castView(view, R.id.listviewHistoryTopic, "field 'listviewHistoryTopic'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.bannerView, "field 'bannerView'");
    target.bannerView = (BannerView) finder.castView(view, R.id.bannerView, "field 'bannerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = (MaterialRefreshLayout) finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is cleared, so the fragment keeps no view references once
    // unbound.
    target.tvHeaderTitle = null;
    target.tvTodayTopic = null;
    target.mEmptyView = null;
    target.llTodayTopic = null;
    target.listviewTodayTopic = null;
    target.listviewHistoryTopic = null;
    target.scrollView = null;
    target.bannerView = null;
    target.materialRefreshLayout = null;
  }
}
