/*
 * Binds the album screen's views to the activity's fields and sends clicks on the back image and
 * the complete text to the activity's onClick. Bind must run before those fields are used, and
 * unbind sets all three to null.
 */
package com.quatarel.newthefair.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatarel.newthefair.R;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and this string names the
        // field and method in that error.
        view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClick'");
        target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
        // The debouncing listener drops rapid repeated taps, so onClick sees one click per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_complete, "field 'tvComplete' and method 'onClick'");
        target.tvComplete = finder.castView(view, R.id.text_complete, "field 'tvComplete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The grid only needs a field reference, so no listener is attached.
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    }

    @Override public void unbind(T target) {
        target.imageBack = null;
        target.tvComplete = null;
        target.gridView = null;
    }
}
