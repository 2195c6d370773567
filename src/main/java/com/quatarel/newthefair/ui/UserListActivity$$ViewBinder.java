/*
 * Connects the views of a UserListActivity layout to that activity's fields and sends taps on the
 * close row to its onClick method. bind finds each view by resource id through the finder. Each
 * view is required, so a missing id fails with the quoted field description. It then casts the
 * view into the matching field. unbind clears the same fields, so bind must run before the
 * activity uses them.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class UserListActivity$$ViewBinder<T extends UserListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listviewUser, "field 'listviewUser'");
    target.listviewUser = finder.castView(view, R.id.listviewUser, "field 'listviewUser'");
    // The close row is bound both as a field and as a click source, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.rlClose, "field 'rlClose' and method 'onClick'");
    target.rlClose = finder.castView(view, R.id.rlClose, "field 'rlClose'");
    // The debouncing listener filters taps that come in quick succession before forwarding one of
    // them to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.tvNodata, "field 'tvNodata'");
    target.tvNodata = finder.castView(view, R.id.tvNodata, "field 'tvNodata'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the six fields that bind assigned are nulled; the click listener set on rlClose stays
    // attached to the view.
    target.listviewUser = null;
    target.rlClose = null;
    target.tvTitle = null;
    target.mEmptyView = null;
    target.tvNodata = null;
    target.materialRefreshLayout = null;
  }
}
