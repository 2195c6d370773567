/*
 * Connects a LoginPhonePwdFragment to its layout. bind finds each view by id in the source and
 * stores it in the target's field, and sends clicks on tvCaptchaLogin and rvNextBtn to the
 * fragment's onClick. unbind later clears those fields.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class LoginPhonePwdFragment$$ViewBinder<T extends com.quatarel.newthefair.ui.fragment.LoginPhonePwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error findRequiredView raises when the id is missing,
    // so a layout lacking any of these views fails here at bind time.
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.etPasswd, "field 'etPasswd'");
    target.etPasswd = finder.castView(view, R.id.etPasswd, "field 'etPasswd'");
    view = finder.findRequiredView(source, R.id.tvCaptchaLogin, "field 'tvCaptchaLogin' and method 'onClick'");
    target.tvCaptchaLogin = finder.castView(view, R.id.tvCaptchaLogin, "field 'tvCaptchaLogin'");
    // The debouncing listener ignores rapid repeat taps and passes the clicked View to onClick,
    // which both clickable views share.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.rvNextBtn, "field 'rvNextBtn' and method 'onClick'");
    target.rvNextBtn = finder.castView(view, R.id.rvNextBtn, "field 'rvNextBtn'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the views, while the listeners stay
    // attached to the views.
    target.etPhone = null;
    target.etPasswd = null;
    target.tvCaptchaLogin = null;
    target.loadingAnimator = null;
    target.rvNextBtn = null;
  }
}
