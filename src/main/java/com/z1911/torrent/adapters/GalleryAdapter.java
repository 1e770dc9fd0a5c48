/*
 * Backs a ViewPager with one AirCraftView per image URL. Each page is built from its URL only when
 * the pager asks for that position, is added to the container, and is returned as its own key.
 * That is why isViewFromObject can compare by identity and destroyItem can remove the key as the
 * view.
 */
package com.z1911.torrent.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One AirCraftView page for each image URL.
 */
public class GalleryAdapter extends PagerAdapter {

    private final List<String> imageUrls;

    public GalleryAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AirCraftView view = new AirCraftView(container.getContext(), imageUrls.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
