/*
 * Connects the login fragment's fields to views in its layout. bind looks up each required view by
 * id in source, casts it and stores it in the matching field on target. It also routes clicks on
 * two of those views to target.onClick. unbind clears the same fields, so bind must run before the
 * fields are used and unbind after the views are gone.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class LoginPhonePwdPicFragment$$ViewBinder<T extends com.quatarel.newthefair.ui.fragment.LoginPhonePwdPicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etSmsCaptcha, "field 'etSmsCaptcha'");
    target.etSmsCaptcha = finder.castView(view, R.id.etSmsCaptcha, "field 'etSmsCaptcha'");
    view = finder.findRequiredView(source, R.id.etPicCaptcha, "field 'etPicCaptcha'");
    target.etPicCaptcha = finder.castView(view, R.id.etPicCaptcha, "field 'etPicCaptcha'");
    // The same found view fills the field and receives the listener, so the listener is attached
    // before view is reassigned.
    view = finder.findRequiredView(source, R.id.rvNextBtn, "field 'rvNextBtn' and method 'onClick'");
    target.rvNextBtn = finder.castView(view, R.id.rvNextBtn, "field 'rvNextBtn'");
    // Butter Knife's debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Both clickable views share one onClick, so the target must tell them apart by the view
          // it receives.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvCaptchaTime, "field 'tvCaptchaTime'");
    target.tvCaptchaTime = finder.castView(view, R.id.tvCaptchaTime, "field 'tvCaptchaTime'");
    view = finder.findRequiredView(source, R.id.ivRefreshCaptcha, "field 'ivRefreshCaptcha'");
    target.ivRefreshCaptcha = finder.castView(view, R.id.ivRefreshCaptcha, "field 'ivRefreshCaptcha'");
    view = finder.findRequiredView(source, R.id.ivCaptcha, "field 'ivCaptcha'");
    target.ivCaptcha = finder.castView(view, R.id.ivCaptcha, "field 'ivCaptcha'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.llResetGetSms, "field 'llResetGetSms' and method 'onClick'");
    target.llResetGetSms = finder.castView(view, R.id.llResetGetSms, "field 'llResetGetSms'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etSmsCaptcha = null;
    target.etPicCaptcha = null;
    target.rvNextBtn = null;
    target.tvCaptchaTime = null;
    target.ivRefreshCaptcha = null;
    target.ivCaptcha = null;
    target.loadingAnimator = null;
    target.llResetGetSms = null;
  }
}
