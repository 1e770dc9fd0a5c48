/*
 * Binds the image, progress bar, back and share views of ImageAttributionFragment and wires the
 * back and share views to its onBackClick and onShareClick methods. Every lookup is required, so a
 * missing id fails at bind time. Unbind nulls the four fields but leaves the click listeners on
 * the views.
 */
package com.z1911.torrent.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.z1911.torrent.R;

public class ImageAttributionFragment$$ViewBinder<T extends com.z1911.torrent.fragments.ImageAttributionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.back, "field 'backButton' and method 'onBackClick'");
    target.backButton = finder.castView(view, R.id.back, "field 'backButton'");
    // The debouncing listener drops a click that comes right after another one, so a double tap
    // does not press back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onShareClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    // The same debouncing keeps a double tap from opening two share choosers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.imageView = null;
    target.backButton = null;
    target.progressBar = null;
    target.share = null;
  }
}
