/*
 * Binds LoginPhoneFragment's phone input, password-login link and next button from its layout in
 * the same way for each field: find the required view by id, cast it and store it on the target.
 * Only the password-login link gets a click route to onClick, and unbind clears all three fields.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.ClearEditText;
import com.quatarel.newthefair.view.RippleView;

public class LoginPhoneFragment$$ViewBinder<T extends LoginPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tvPasswdLogin, "field 'tvPasswdLogin' and method 'onClick'");
    target.tvPasswdLogin = finder.castView(view, R.id.tvPasswdLogin, "field 'tvPasswdLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No click listener is attached here; the fragment reacts to this button through its own
    // ripple-complete listener instead.
    view = finder.findRequiredView(source, R.id.rvNextBtn, "field 'rvNextBtn'");
    target.rvNextBtn = finder.castView(view, R.id.rvNextBtn, "field 'rvNextBtn'");
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.tvPasswdLogin = null;
    target.rvNextBtn = null;
  }
}
