/*
 * Butter Knife binder for LoginSettingPersonalFragment. It assigns six view fields from the source
 * view and routes avatar clicks to the fragment's onClick. unbind nulls the same six fields so the
 * fragment drops its view references.
 */
package com.quatarel.newthefair.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.quatarel.newthefair.R;

public class LoginSettingPersonalFragment$$ViewBinder<T extends com.quatarel.newthefair.ui.fragment.LoginSettingPersonalFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    // Only the avatar gets a listener here. Its taps are debounced, and the tapped view is handed
    // to the fragment's onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The nickname, gender, password, loading and next-button views are bound as fields only, with
    // no listener set in this binder.
    view = finder.findRequiredView(source, R.id.etNickName, "field 'etNickName'");
    target.etNickName = finder.castView(view, R.id.etNickName, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.rbFemale, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.rbFemale, "field 'rbFemale'");
    view = finder.findRequiredView(source, R.id.etPasswd, "field 'etPasswd'");
    target.etPasswd = finder.castView(view, R.id.etPasswd, "field 'etPasswd'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.rvNextBtn, "field 'rvNextBtn'");
    target.rvNextBtn = finder.castView(view, R.id.rvNextBtn, "field 'rvNextBtn'");
  }

  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.etNickName = null;
    target.rbFemale = null;
    target.etPasswd = null;
    target.loadingAnimator = null;
    target.rvNextBtn = null;
  }
}
