/*
 * Assigns MineFragment's view fields from views found by id in the given source, and routes clicks
 * on the setting, back and share rows to the fragment's single onClick, so onClick has to tell
 * them apart by the view it receives. Every lookup is required, so a layout missing any of these
 * ids fails during bind instead of leaving a null field. unbind sets all the assigned fields back
 * to null after the fragment's views are gone. Each click listener is debounced.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class MineFragment$$ViewBinder<T extends com.quatarel.newthefair.ui.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The five rows that have both a field and a click handler follow the same pattern: find the
    // view, cast it into the field, then attach a listener that passes the clicked view to
    // target.onClick.
    view = finder.findRequiredView(source, R.id.rlSetting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = finder.castView(view, R.id.rlSetting, "field 'rlSetting'");
    // The listener captures target as final, so onClick is called on the same fragment that this
    // bind call received.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSettingBlack, "field 'rlSettingBlack' and method 'onClick'");
    target.rlSettingBlack = finder.castView(view, R.id.rlSettingBlack, "field 'rlSettingBlack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onClick'");
    target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBackBlack, "field 'rlBackBlack' and method 'onClick'");
    target.rlBackBlack = finder.castView(view, R.id.rlBackBlack, "field 'rlBackBlack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onClick'");
    target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here on, views are only stored in fields and get no click handling.
    view = finder.findRequiredView(source, R.id.tab_content_frame, "field 'tab_content_frame'");
    target.tab_content_frame = finder.castView(view, R.id.tab_content_frame, "field 'tab_content_frame'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvBlackColorName, "field 'tvBlackColorName'");
    target.tvBlackColorName = finder.castView(view, R.id.tvBlackColorName, "field 'tvBlackColorName'");
    // The field name does not match the id: the view with id error_layout is stored in mEmptyView.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.llTab, "field 'llTab'");
    target.llTab = finder.castView(view, R.id.llTab, "field 'llTab'");
    // The view with id refresh goes into materialRefreshLayout, so the field name and id differ
    // here too.
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.flLayout, "field 'flLayout'");
    target.flLayout = finder.castView(view, R.id.flLayout, "field 'flLayout'");
    view = finder.findRequiredView(source, R.id.rlTop, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rlTop, "field 'rlTop'");
    // rlShareBlack gets a click handler but no field. That is why unbind has nothing to clear for
    // it, and it sends its clicks to the same onClick as rlShare.
    view = finder.findRequiredView(source, R.id.rlShareBlack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the order they were bound. The rlShareBlack listener stays on its
    // view, which is released together with the layout.
    target.rlSetting = null;
    target.rlSettingBlack = null;
    target.rlBack = null;
    target.rlBackBlack = null;
    target.rlShare = null;
    target.tab_content_frame = null;
    target.tvName = null;
    target.tvBlackColorName = null;
    target.mEmptyView = null;
    target.viewPager = null;
    target.llTab = null;
    target.materialRefreshLayout = null;
    target.scrollview = null;
    target.flLayout = null;
    target.rlTop = null;
  }
}
