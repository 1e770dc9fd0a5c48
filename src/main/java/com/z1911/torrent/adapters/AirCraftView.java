/*
 * A full-size page for the image gallery that shows one picture loaded by Picasso and opens its
 * attribution screen when tapped. The layout is inflated into this frame and bound before Picasso
 * writes into the bound image field. A tap adds an ImageAttributionFragment on the back stack
 * under the entry "image", and that fragment's back button pops it again.
 */
package com.z1911.torrent.adapters;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.z1911.torrent.R;
import com.z1911.torrent.fragments.ImageAttributionFragment;

public class AirCraftView extends FrameLayout {

    @Bind(R.id.image)
    ImageView image;

    public AirCraftView(Context context, final String imageUrl) {
        super(context);
        // Attaching to this makes the frame the parent of the inflated layout, so the image field
        // exists for the bind that follows.
        LayoutInflater.from(context).inflate(R.layout.component_viewpager_view, this, true);
        ButterKnife.bind(this);
        // fit() sizes the download to the view's measured bounds, so Picasso waits until layout
        // before it decodes.
        Picasso.with(getContext()).load(imageUrl).fit().centerCrop().into(image);
        // The context must be an AppCompatActivity whose layout holds root_container, or the cast
        // or the add fails on click.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AppCompatActivity) getContext()).getSupportFragmentManager().beginTransaction()
                        .add(R.id.root_container, ImageAttributionFragment.newInstance(imageUrl), "TAG")
                        .addToBackStack("image")
                        .commit();
            }
        });
    }
}
