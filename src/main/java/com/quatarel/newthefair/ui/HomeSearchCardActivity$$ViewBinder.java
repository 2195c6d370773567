/*
 * Connects the views of the HomeSearchCardActivity layout to the activity's fields and later
 * releases them. bind looks up each required view by id in the source, casts it to the field's
 * type and assigns it. It also sends clicks on the back row to the activity's onClick. unbind
 * nulls the same five fields so the activity stops holding the views.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MyListView;

public class HomeSearchCardActivity$$ViewBinder<T extends HomeSearchCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the method, so a missing view produces an error
    // that says what needed it.
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    // The debouncing listener ignores rapid repeat taps, so one press triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.listviewSearch, "field 'listviewSearch'");
    target.listviewSearch = finder.castView(view, R.id.listviewSearch, "field 'listviewSearch'");
    // The error_layout id fills mEmptyView, so the message names the field rather than the id.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // This must clear every field that bind sets.
    target.rlBack = null;
    target.tvTitle = null;
    target.listviewSearch = null;
    target.mEmptyView = null;
    target.materialRefreshLayout = null;
  }
}
