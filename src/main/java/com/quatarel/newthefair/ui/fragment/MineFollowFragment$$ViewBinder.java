/*
 * Ties a MineFollowFragment's llWrite and listviewFollow fields to views found by id in the given
 * source, and routes llWrite clicks to the fragment's onClick. findRequiredView fails at bind when
 * an id is missing from the layout, and the string argument names the field in that error. unbind
 * sets both fields back to null so the fragment holds no views after teardown.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class MineFollowFragment$$ViewBinder<T extends com.quatarel.newthefair.ui.fragment.MineFollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llWrite, "field 'llWrite' and method 'onClick'");
    target.llWrite = finder.castView(view, R.id.llWrite, "field 'llWrite'");
    // The debouncing listener drops a repeat click that arrives while an earlier click is still
    // pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listviewFollow, "field 'listviewFollow'");
    target.listviewFollow = finder.castView(view, R.id.listviewFollow, "field 'listviewFollow'");
  }

  @Override
  public void unbind(T target) {
    target.llWrite = null;
    target.listviewFollow = null;
  }
}
