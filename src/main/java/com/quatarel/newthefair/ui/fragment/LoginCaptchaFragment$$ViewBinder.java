/*
 * Wires LoginCaptchaFragment's view fields and click handling to the views of an inflated layout,
 * through ButterKnife's bind and unbind. bind looks up each id in source, casts the view into the
 * matching target field, and routes clicks on the next button and the reset row to target.onClick.
 * unbind clears the same seven fields again.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.ClearEditText;
import com.quatarel.newthefair.view.LoadingAnimator;
import com.quatarel.newthefair.view.RippleView;

public class LoginCaptchaFragment$$ViewBinder<T extends LoginCaptchaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the layout
    // must contain every id listed here.
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.etCaptcha, "field 'etCaptcha'");
    target.etCaptcha = finder.castView(view, R.id.etCaptcha, "field 'etCaptcha'");
    view = finder.findRequiredView(source, R.id.tvCaptchaTime, "field 'tvCaptchaTime'");
    target.tvCaptchaTime = finder.castView(view, R.id.tvCaptchaTime, "field 'tvCaptchaTime'");
    view = finder.findRequiredView(source, R.id.ivRefreshCaptcha, "field 'ivRefreshCaptcha'");
    target.ivRefreshCaptcha = finder.castView(view, R.id.ivRefreshCaptcha, "field 'ivRefreshCaptcha'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.rvNextBtn, "field 'rvNextBtn' and method 'onClick'");
    target.rvNextBtn = finder.castView(view, R.id.rvNextBtn, "field 'rvNextBtn'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llResetGetSms, "field 'llResetGetSms' and method 'onClick'");
    target.llResetGetSms = finder.castView(view, R.id.llResetGetSms, "field 'llResetGetSms'");
    // Both clickable views share one handler, so target.onClick must tell them apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind are not removed from the
   * views.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.etCaptcha = null;
    target.tvCaptchaTime = null;
    target.ivRefreshCaptcha = null;
    target.loadingAnimator = null;
    target.rvNextBtn = null;
    target.llResetGetSms = null;
  }
}
