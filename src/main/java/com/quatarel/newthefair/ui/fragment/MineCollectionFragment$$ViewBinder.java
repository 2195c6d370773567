/*
 * Connects a MineCollectionFragment's listviewCollection field to the view with id
 * listviewCollection in bind, and sets that field back to null in unbind.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class MineCollectionFragment$$ViewBinder<T extends com.quatarel.newthefair.ui.fragment.MineCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view has this id, naming the quoted field in its message.
    view = finder.findRequiredView(source, R.id.listviewCollection, "field 'listviewCollection'");
    target.listviewCollection = finder.castView(view, R.id.listviewCollection, "field 'listviewCollection'");
  }

  @Override
  public void unbind(T target) {
    target.listviewCollection = null;
  }
}
