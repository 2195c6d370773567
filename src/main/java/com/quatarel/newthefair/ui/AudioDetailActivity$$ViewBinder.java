/*
 * Attaches the views of the audio detail screen to the fields of an AudioDetailActivity and routes
 * clicks on six of them to its onClick method. bind looks up each view by resource id in the given
 * source, casts it to the field's type and stores it. It fails on the first id that is absent or
 * of the wrong type, so fields bound before that point stay set. unbind nulls all 25 fields that
 * bind assigns, so the activity must not use them after unbind until bind runs again.
 */
package com.quatarel.newthefair.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

/**
 * Generic over subclasses of AudioDetailActivity, so a subclass can reuse these bindings; the
 * fields it writes are reached directly and so cannot be private.
 */
public class AudioDetailActivity$$ViewBinder<T extends AudioDetailActivity> implements ViewBinder<T> {
  /**
   * Binds in a fixed order, one findRequiredView then one castView per field; reordering changes
   * only which error is reported first when the layout lacks several ids.
   */
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view with this id exists under source, and the quoted text
    // names the field in the error, so it must be kept in step with the field when either is
    // renamed.
    view = finder.findRequiredView(source, R.id.image_bg, "field 'image_bg'");
    // castView casts to the declared type of image_bg; a layout element of another type fails here
    // with the same description, not later when the field is used.
    target.image_bg = finder.castView(view, R.id.image_bg, "field 'image_bg'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvAuthor, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tvAuthor, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.image_split_line, "field 'image_split_line'");
    target.image_split_line = finder.castView(view, R.id.image_split_line, "field 'image_split_line'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.rlBottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rlBottom, "field 'rlBottom'");
    // The description names both the field and the click method, since this view serves both;
    // castView below only needs the field.
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // All six click listeners call the same onClick, so the activity has to tell the source
          // apart by p0, for example by its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_share, "field 'imageShare' and method 'onClick'");
    target.imageShare = finder.castView(view, R.id.image_share, "field 'imageShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.image_collection, "field 'imageCollection' and method 'onClick'");
    target.imageCollection = finder.castView(view, R.id.image_collection, "field 'imageCollection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvViewAllMsg, "field 'tvViewAllMsg' and method 'onClick'");
    target.tvViewAllMsg = finder.castView(view, R.id.tvViewAllMsg, "field 'tvViewAllMsg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.listviewRecommendation, "field 'listviewRecommendation'");
    target.listviewRecommendation = finder.castView(view, R.id.listviewRecommendation, "field 'listviewRecommendation'");
    view = finder.findRequiredView(source, R.id.llRecommendation, "field 'llRecommendation'");
    target.llRecommendation = finder.castView(view, R.id.llRecommendation, "field 'llRecommendation'");
    view = finder.findRequiredView(source, R.id.tvRecommendationLabel, "field 'tvRecommendationLabel'");
    target.tvRecommendationLabel = finder.castView(view, R.id.tvRecommendationLabel, "field 'tvRecommendationLabel'");
    view = finder.findRequiredView(source, R.id.llComment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.llComment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.tvCommentTitle, "field 'tvCommentTitle'");
    target.tvCommentTitle = finder.castView(view, R.id.tvCommentTitle, "field 'tvCommentTitle'");
    view = finder.findRequiredView(source, R.id.listviewComment, "field 'listviewComment'");
    target.listviewComment = finder.castView(view, R.id.listviewComment, "field 'listviewComment'");
    view = finder.findRequiredView(source, R.id.childScroll, "field 'childScroll'");
    target.childScroll = finder.castView(view, R.id.childScroll, "field 'childScroll'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
    target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
    // The comment and like counters are clickable as well as displayed, so tapping either also
    // ends in onClick.
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount' and method 'onClick'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvZanCount, "field 'tvZanCount' and method 'onClick'");
    target.tvZanCount = finder.castView(view, R.id.tvZanCount, "field 'tvZanCount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The field name differs from its id, image_audio_play; renaming one does not rename the
    // other, and the description uses the field name.
    view = finder.findRequiredView(source, R.id.image_audio_play, "field 'imageAudioControl'");
    target.imageAudioControl = finder.castView(view, R.id.image_audio_play, "field 'imageAudioControl'");
    view = finder.findRequiredView(source, R.id.tvStartTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tvStartTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tvEndTime, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tvEndTime, "field 'tvEndTime'");
    // error_layout is stored as mEmptyView; being last, a missing error_layout fails only after
    // every other field is set.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
  }

  /**
   * Clears every field bind set so the activity no longer holds the views; click listeners set in
   * bind are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.image_bg = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.image_split_line = null;
    target.scrollView = null;
    target.rlBottom = null;
    target.imageBack = null;
    target.imageShare = null;
    target.imageCollection = null;
    target.tvViewAllMsg = null;
    target.listviewRecommendation = null;
    target.llRecommendation = null;
    target.tvRecommendationLabel = null;
    target.llComment = null;
    target.tvCommentTitle = null;
    target.listviewComment = null;
    target.childScroll = null;
    target.seekbar = null;
    target.tvCommentCount = null;
    target.tvZanCount = null;
    target.imageAudioControl = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.mEmptyView = null;
  }
}
