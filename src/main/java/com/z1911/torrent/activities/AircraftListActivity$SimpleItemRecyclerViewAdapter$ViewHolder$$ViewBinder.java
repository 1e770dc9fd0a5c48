/*
 * Binds the aircraft list row's name text and image views onto its view holder by resource id.
 * bind looks up and casts each view, and unbind nulls both fields. The holder's constructor calls
 * bind, so setTorrent can use the fields.
 */
package com.z1911.torrent.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.z1911.torrent.R;

public class AircraftListActivity$SimpleItemRecyclerViewAdapter$ViewHolder$$ViewBinder<T extends AircraftListActivity.SimpleItemRecyclerViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id in the row layout makes findRequiredView fail, naming the field in its message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aircraftName, "field 'aircraftTextView'");
    target.aircraftTextView = finder.castView(view, R.id.aircraftName, "field 'aircraftTextView'");
    view = finder.findRequiredView(source, R.id.aircraftImage, "field 'aircraftImageView'");
    target.aircraftImageView = finder.castView(view, R.id.aircraftImage, "field 'aircraftImageView'");
  }

  @Override public void unbind(T target) {
    target.aircraftTextView = null;
    target.aircraftImageView = null;
  }
}
