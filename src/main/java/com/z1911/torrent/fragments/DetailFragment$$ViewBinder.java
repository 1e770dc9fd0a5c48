/*
 * Binds the four views DetailFragment uses from its inflated layout and nulls them on unbind. Each
 * lookup is required, so a layout missing any of these ids fails at bind time instead of later.
 */
package com.z1911.torrent.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.z1911.torrent.R;

public class DetailFragment$$ViewBinder<T extends com.z1911.torrent.fragments.DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view = finder.findRequiredView(source, R.id.info_container, "field 'infoContainer'");
    target.infoContainer = finder.castView(view, R.id.info_container, "field 'infoContainer'");
  }

  @Override
  public void unbind(T target) {
    target.description = null;
    target.viewPager = null;
    target.rootContainer = null;
    target.infoContainer = null;
  }
}
