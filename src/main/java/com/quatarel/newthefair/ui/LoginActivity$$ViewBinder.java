/*
 * Wires a login screen's views into an activity's fields by looking up each view id in the source
 * and storing the cast result on the target. Three of those views, the privacy-policy text,
 * rlWeixin and rlClose, also get click listeners that all forward to the target's single onClick,
 * so that method must tell them apart by the view it receives. bind must run before any of these
 * fields are read, and unbind clears them all again.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.view.LoadingAnimator;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes findRequiredView throw
   * instead of leaving a field null, and castView fails if a view is not of the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLogonAnimation, "field 'ivLogonAnimation'");
    target.ivLogonAnimation = finder.castView(view, R.id.ivLogonAnimation, "field 'ivLogonAnimation'");
    view = finder.findRequiredView(source, R.id.tvLabel, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tvLabel, "field 'tvLabel'");
    view = finder.findRequiredView(source, R.id.llBottomPrivacy, "field 'llBottomPrivacy'");
    target.llBottomPrivacy = finder.castView(view, R.id.llBottomPrivacy, "field 'llBottomPrivacy'");
    view = finder.findRequiredView(source, R.id.llBottomThird, "field 'llBottomThird'");
    target.llBottomThird = finder.castView(view, R.id.llBottomThird, "field 'llBottomThird'");
    view = finder.findRequiredView(source, R.id.cbPrivacyPolicy, "field 'cbPrivacyPolicy'");
    target.cbPrivacyPolicy = finder.castView(view, R.id.cbPrivacyPolicy, "field 'cbPrivacyPolicy'");
    // The description names both the field and the onClick method, so a missing view reports both
    // bindings in its error.
    view = finder.findRequiredView(source, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy' and method 'onClick'");
    target.tvPrivacyPolicy = finder.castView(view, R.id.tvPrivacyPolicy, "field 'tvPrivacyPolicy'");
    // Each listener captures the final target and passes the clicked view on unchanged; the
    // debouncing base class drops repeated taps that arrive before it re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlWeixin, "field 'rlWeixin' and method 'onClick'");
    target.rlWeixin = finder.castView(view, R.id.rlWeixin, "field 'rlWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlClose, "field 'rlClose' and method 'onClick'");
    target.rlClose = finder.castView(view, R.id.rlClose, "field 'rlClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivClose, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.ivClose, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.loadingAnimator, "field 'loadingAnimator'");
    target.loadingAnimator = finder.castView(view, R.id.loadingAnimator, "field 'loadingAnimator'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.flContainer, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.flContainer, "field 'flContainer'");
  }

  /**
   * Nulls every field that bind set, so the target stops holding references to its views.
   */
  @Override public void unbind(T target) {
    target.ivLogonAnimation = null;
    target.tvLabel = null;
    target.llBottomPrivacy = null;
    target.llBottomThird = null;
    target.cbPrivacyPolicy = null;
    target.tvPrivacyPolicy = null;
    target.rlWeixin = null;
    target.rlClose = null;
    target.ivClose = null;
    target.loadingAnimator = null;
    target.container = null;
    target.flContainer = null;
  }
}
