/*
 * Copies the view with id image from the inflated layout into the target's image field when bound,
 * and clears that field again when unbound.
 */
package com.z1911.torrent.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.z1911.torrent.R;

public class AirCraftView$$ViewBinder<T extends com.z1911.torrent.adapters.AirCraftView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails at bind time if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
  }
}
