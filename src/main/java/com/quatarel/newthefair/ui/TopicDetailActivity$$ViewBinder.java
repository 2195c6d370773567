/*
 * Connects a TopicDetailActivity instance to the views of its inflated layout and later releases
 * them, following Butter Knife's generated ViewBinder contract. ButterKnife.bind calls bind once
 * the content view exists. bind resolves each id through the Finder against source, casts the view
 * to the target field's type and stores it, and wires six of the views to the activity's single
 * onClick handler. unbind clears every field that bind assigns.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.HorizontalListView;
import com.quatarel.newthefair.view.MyListView;
import com.quatarel.newthefair.view.STTextView;

public class TopicDetailActivity$$ViewBinder<T extends com.quatarel.newthefair.ui.TopicDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the Finder searches, here the activity whose layout has been set;
     * target is final so the anonymous click listeners below can capture it.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup, and each step first finds the view and then
        // casts it, so a missing id fails at the find while a view of the wrong class fails at the
        // cast.
        View view;
        // findRequiredView throws rather than returning null when the id is absent, and the quoted
        // text names the field in that error, so every id listed here must exist in the activity's
        // layout.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        // castView infers its result type from the field being assigned, so changing a field's
        // declared type requires the view in the layout to be of a matching class.
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.image_bg, "field 'imageBg'");
        target.imageBg = finder.castView(view, R.id.image_bg, "field 'imageBg'");
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.tvSelectionTitle, "field 'tvSelectionTitle'");
        target.tvSelectionTitle = finder.castView(view, R.id.tvSelectionTitle, "field 'tvSelectionTitle'");
        view = finder.findRequiredView(source, R.id.tvParticipationCount, "field 'tvParticipationCount'");
        target.tvParticipationCount = finder.castView(view, R.id.tvParticipationCount, "field 'tvParticipationCount'");
        view = finder.findRequiredView(source, R.id.listviewSelection, "field 'listviewSelection'");
        target.listviewSelection = finder.castView(view, R.id.listviewSelection, "field 'listviewSelection'");
        view = finder.findRequiredView(source, R.id.horizonListview, "field 'horizonListview'");
        target.horizonListview = finder.castView(view, R.id.horizonListview, "field 'horizonListview'");
        // For views that also take a click, the error text names both the field and onClick, since
        // both bindings depend on this one lookup.
        view = finder.findRequiredView(source, R.id.tvSelectionMore, "field 'tvSelectionMore' and method 'onClick'");
        target.tvSelectionMore = finder.castView(view, R.id.tvSelectionMore, "field 'tvSelectionMore'");
        // The listener is attached to the found view before view is reassigned by the next lookup;
        // moving these lines after the next find would attach it to a different view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The six clickable views all forward to the same onClick, which receives the
                // clicked view as p0, so it has to tell them apart by that view, for example by
                // its id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvNewTitle, "field 'tvNewTitle'");
        target.tvNewTitle = finder.castView(view, R.id.tvNewTitle, "field 'tvNewTitle'");
        view = finder.findRequiredView(source, R.id.listviewNew, "field 'listviewNew'");
        target.listviewNew = finder.castView(view, R.id.listviewNew, "field 'listviewNew'");
        view = finder.findRequiredView(source, R.id.rlMoreUser, "field 'rlMoreUser' and method 'onClick'");
        target.rlMoreUser = finder.castView(view, R.id.rlMoreUser, "field 'rlMoreUser'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_add_topic, "field 'image_add_topic' and method 'onClick'");
        target.image_add_topic = finder.castView(view, R.id.image_add_topic, "field 'image_add_topic'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name differs from the resource id here: the view with id error_layout is
        // stored in mEmptyView.
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.error_layout, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.tvPastPeriod, "field 'tvPastPeriod' and method 'onClick'");
        target.tvPastPeriod = finder.castView(view, R.id.tvPastPeriod, "field 'tvPastPeriod'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlBack, "field 'rlBack' and method 'onClick'");
        target.rlBack = finder.castView(view, R.id.rlBack, "field 'rlBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'onClick'");
        target.rlShare = finder.castView(view, R.id.rlShare, "field 'rlShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_share, "field 'imageShare'");
        target.imageShare = finder.castView(view, R.id.image_share, "field 'imageShare'");
        // This is the last lookup, so if any earlier id is missing bind throws partway and this
        // field, along with the others after the failing one, stays unassigned.
        view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
        target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    }

    /**
     * Sets each of the nineteen bound fields back to null so the activity no longer holds
     * references to its views; the click listeners attached in bind remain on the views
     * themselves.
     */
    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.imageBg = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.tvSelectionTitle = null;
        target.tvParticipationCount = null;
        target.listviewSelection = null;
        target.horizonListview = null;
        target.tvSelectionMore = null;
        target.tvNewTitle = null;
        target.listviewNew = null;
        target.rlMoreUser = null;
        target.image_add_topic = null;
        target.mEmptyView = null;
        target.tvPastPeriod = null;
        target.rlBack = null;
        target.rlShare = null;
        target.imageShare = null;
        target.materialRefreshLayout = null;
    }
}
