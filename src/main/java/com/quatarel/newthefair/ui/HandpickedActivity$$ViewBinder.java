/*
 * Fills a HandpickedActivity's view fields through ButterKnife and wires two of them to its click
 * handler; unbind clears them again. bind finds each view by resource id with findRequiredView,
 * casts it to the field's type and stores it in target. If a view is absent, the quoted
 * description is used in the resulting error. Call bind before the fields are used and unbind once
 * the views go away.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class HandpickedActivity$$ViewBinder<T extends HandpickedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.rlClose, "field 'rlClose' and method 'onClick'");
    target.rlClose = finder.castView(view, R.id.rlClose, "field 'rlClose'");
    // rlClose and rlBottom both forward to the same target.onClick, so that method must tell them
    // apart by the clicked view; the debouncing listener ignores a click that quickly follows
    // another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBottom, "field 'rlBottom' and method 'onClick'");
    target.rlBottom = finder.castView(view, R.id.rlBottom, "field 'rlBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listviewSelection, "field 'listviewSelection'");
    target.listviewSelection = finder.castView(view, R.id.listviewSelection, "field 'listviewSelection'");
    view = finder.findRequiredView(source, R.id.llLayout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.llLayout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  @Override public void unbind(T target) {
    // After unbind every bound field is null, so any later access to these views needs a new bind
    // first.
    target.mEmptyView = null;
    target.rlClose = null;
    target.rlBottom = null;
    target.listviewSelection = null;
    target.llLayout = null;
    target.materialRefreshLayout = null;
  }
}
