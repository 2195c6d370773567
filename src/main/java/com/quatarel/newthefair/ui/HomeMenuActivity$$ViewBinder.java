/*
 * Binds HomeMenuActivity's list, close button, logo and tab views into its fields through
 * ButterKnife, and routes close-button clicks to onClick; unbind nulls the same fields.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class HomeMenuActivity$$ViewBinder<T extends HomeMenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listViewNote, "field 'listViewNote'");
    target.listViewNote = finder.castView(view, R.id.listViewNote, "field 'listViewNote'");
    view = finder.findRequiredView(source, R.id.rlClose, "field 'rlClose' and method 'onClick'");
    target.rlClose = finder.castView(view, R.id.rlClose, "field 'rlClose'");
    // Only rlClose gets a listener here, and rapid repeat clicks are filtered by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.llTab, "field 'llTab'");
    target.llTab = finder.castView(view, R.id.llTab, "field 'llTab'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields bind assigned.
    target.listViewNote = null;
    target.rlClose = null;
    target.logo = null;
    target.llTab = null;
  }
}
