/*
 * Shows one aircraft that arrives in the launching intent under the "item_id" key. onCreate
 * inflates and binds the layout and sets up the toolbar with an Up arrow. It then titles the
 * collapsing toolbar with the aircraft's name, loads the first image URL into the backdrop, and on
 * a fresh start hosts a DetailFragment built from the same aircraft. The Up button returns to the
 * aircraft list.
 */
package com.z1911.torrent.activities;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.z1911.torrent.R;
import com.z1911.torrent.fragments.DetailFragment;
import com.z1911.torrent.model.Aircraft;

import java.util.List;

public class AircraftDetailActivity extends AppCompatActivity {

    @Bind(R.id.detail_toolbar)
    Toolbar detailToolbar;
    @Bind(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.torrent_detail_container)
    NestedScrollView torrentDetailContainer;
    @Bind(R.id.root_container)
    CoordinatorLayout rootContainer;
    @Bind(R.id.backdrop)
    ImageView backdrop;

    private Aircraft aircraft;
    private DownloadManager downloadManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aircraft_detail);
        // Binding has to follow setContentView, because the @Bind fields are looked up in the
        // layout that call inflates.
        ButterKnife.bind(this);


        setSupportActionBar(detailToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Precondition: the launcher must put a parcelable Aircraft under "item_id", since the
        // next statement dereferences it without a check.
        aircraft = getIntent().getParcelableExtra("item_id");
        // Set here too, as a restored DetailFragment looks for the toolbar before the layout is in.
        toolbarLayout.setTitle(aircraft.getName());

        List<String> images = aircraft.getImageUrls();
        // A null or empty URL list clears the backdrop, and only the first URL is ever shown.
        if (images != null && !images.isEmpty()) {
            Picasso.with(this).load(images.get(0)).into(backdrop);
        } else {
            backdrop.setImageBitmap(null);
        }

        // On recreation the fragment manager restores the earlier DetailFragment itself, so adding
        // one here as well would stack two copies.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putParcelable("item_id", aircraft);
            DetailFragment fragment = new DetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.torrent_detail_container, fragment)
                    .commit();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // This ID represents the Home or Up button. In the case of this
            // activity, the Up button is shown.
            NavUtils.navigateUpTo(this, new Intent(this, AircraftListActivity.class));
            // Returning true marks the Up click as handled, so the superclass does not process it
            // as well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
