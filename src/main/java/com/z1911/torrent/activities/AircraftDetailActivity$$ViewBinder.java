/*
 * Binds the six views that the aircraft detail screen declares with @Bind onto that activity's
 * fields, looking each one up by resource id in the given source. bind resolves and casts each
 * view in turn, and unbind clears the same six fields. Bind runs once the layout is set, and
 * unbind follows when the screen no longer needs the views.
 */
package com.z1911.torrent.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.z1911.torrent.R;

public class AircraftDetailActivity$$ViewBinder<T extends AircraftDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails if the id is absent from the source, and castView converts the
   * view to the field's declared type; the quoted field name shows up in the failure message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detail_toolbar, "field 'detailToolbar'");
    target.detailToolbar = finder.castView(view, R.id.detail_toolbar, "field 'detailToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.toolbar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.torrent_detail_container, "field 'torrentDetailContainer'");
    target.torrentDetailContainer = finder.castView(view, R.id.torrent_detail_container, "field 'torrentDetailContainer'");
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view = finder.findRequiredView(source, R.id.backdrop, "field 'backdrop'");
    target.backdrop = finder.castView(view, R.id.backdrop, "field 'backdrop'");
  }

  /**
   * Clearing the fields drops the activity's references to the view hierarchy, so the views can be
   * freed.
   */
  @Override public void unbind(T target) {
    target.detailToolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.torrentDetailContainer = null;
    target.rootContainer = null;
    target.backdrop = null;
  }
}
