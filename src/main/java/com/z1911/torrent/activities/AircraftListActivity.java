/*
 * Lists aircraft fetched from the remote API, sorted by name, with a search box that filters the
 * list by name as the user types. The adapter fetches data itself: reload either reuses the static
 * cached list or enqueues a request, and the response comes back through onExecuteResponse.
 * Tapping a row opens the aircraft's details. On wide layouts it swaps a DetailFragment into this
 * screen, and otherwise it starts AircraftDetailActivity. The "item_id" key carries the aircraft
 * both ways. The search listener reads the adapter field, which setupRecyclerView assigns during
 * onCreate, before the options menu is built.
 */
package com.z1911.torrent.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.z1911.torrent.R;
import com.z1911.torrent.api.ApiTarget;
import com.z1911.torrent.api.Client;
import com.z1911.torrent.api.SafeCallback;
import com.z1911.torrent.fragments.DetailFragment;
import com.z1911.torrent.model.Aircraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AircraftListActivity extends AppCompatActivity {
    /**
     * True only when the inflated layout includes the detail container, meaning list and detail
     * share the screen.
     */
    private boolean mTwoPane;
    /**
     * Static, so the full sorted list outlives a single activity instance; reload reuses it
     * instead of refetching, and every search filters against it.
     */
    private static List<Aircraft> mGlobalValues = new ArrayList<>();
    private SimpleItemRecyclerViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aircraft_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getTitle());

        RecyclerView recyclerView = findViewById(R.id.torrent_list);
        assert recyclerView != null;
        setupRecyclerView(recyclerView);

        if (findViewById(R.id.torrent_detail_container) != null) {
            mTwoPane = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        // searchView stays null if the menu lacks the search item, and then no listener is
        // attached.
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {

                    // Returning false leaves submission to the SearchView's default handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {

                    // Filtering always starts from the full list, not the current rows, so
                    // deleting characters widens the results again.
                    List<Aircraft> filteredModelList = filter(mGlobalValues, newText);
                    adapter.setFilter(filteredModelList);
                    return false;
                }
            });
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Case-insensitive substring match on the name, returning a new list and leaving models
     * unchanged. For example, query "Air" becomes "air" and matches "Airbus A320" through "airbus
     * a320". Each aircraft must have a non-null name.
     */
    private List<Aircraft> filter(List<Aircraft> models, String query) {
        query = query.toLowerCase();

        final List<Aircraft> filteredModelList = new ArrayList<>();
        for (Aircraft model : models) {
            final String text = model.getName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter = new SimpleItemRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        // reload runs after the adapter is attached, so its notifications reach the RecyclerView.
        adapter.reload();
    }


    public class SimpleItemRecyclerViewAdapter
            extends RecyclerView.Adapter<SimpleItemRecyclerViewAdapter.ViewHolder>
            implements ApiTarget<List<Aircraft>> {

        private List<Aircraft> mValues;

        public SimpleItemRecyclerViewAdapter() {
            mValues = new ArrayList<>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vh_list_aircraft, parent, false);

            ButterKnife.bind(this, view);

            return new ViewHolder(view);
        }

        /**
         * Copying into a fresh list keeps mValues from aliasing mGlobalValues, so later filters
         * still see the full data.
         */
        public void setFilter(final List<Aircraft> newModels) {
            mValues = new ArrayList<>();
            mValues.addAll(newModels);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The holder keeps its aircraft so the click listener reads whichever aircraft the row
            // shows at click time, not at bind time.
            holder.aircraft = mValues.get(position);
            holder.setTorrent();

            // A new listener replaces the old one on each bind, since holders are recycled across
            // positions.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTwoPane) {
                        Bundle arguments = new Bundle();
                        // Uses the same "item_id" key that AircraftDetailActivity and the fragment
                        // read.
                        arguments.putParcelable("item_id", holder.aircraft);
                        DetailFragment fragment = new DetailFragment();
                        fragment.setArguments(arguments);
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.torrent_detail_container, fragment)
                                .commit();
                    } else {
                        Context context = v.getContext();
                        Intent intent = new Intent(context, AircraftDetailActivity.class);
                        intent.putExtra("item_id", holder.aircraft);

                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        @Override
        public void onFail() {

        }

        @Override
        public void onExecuteResponse(List<Aircraft> body) {
            // Sorts the response list in place with String.compareTo, which is case-sensitive, so
            // "Zephyr" sorts before "airbus" because 'Z' (90) is less than 'a' (97).
            Collections.sort(body, new Comparator<Aircraft>() {
                @Override
                public int compare(Aircraft lhs, Aircraft rhs) {
                    return lhs.getName().compareTo(rhs.getName());
                }
            });

            // Both fields now point to the same list object until setFilter gives mValues its own
            // copy.
            mGlobalValues = body;
            mValues = body;
            // A range insert starting at 0 fits because this path runs only when the cache was
            // empty, so the adapter was showing no rows.
            notifyItemRangeInserted(0, mValues.size());
        }


        /**
         * When the cache is non-empty it is shown at once with no request; otherwise an
         * asynchronous call is queued with this adapter as its callback target.
         */
        public void reload() {
            if (mGlobalValues != null && !mGlobalValues.isEmpty()) {
                mValues = mGlobalValues;
                notifyDataSetChanged();
                return;
            }

            Client.getApi().getData().enqueue(new SafeCallback<>(this));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * The row's root view, which takes the click listener in onBindViewHolder.
             */
            public final View mView;
            public Aircraft aircraft;

            @Bind(R.id.aircraftName)
            TextView aircraftTextView;
            @Bind(R.id.aircraftImage)
            ImageView aircraftImageView;

            public ViewHolder(View view) {
                super(view);

                // This fills aircraftTextView and aircraftImageView before setTorrent can run on
                // them.
                ButterKnife.bind(this, view);

                mView = view;
            }

            public void setTorrent() {
                // With no aircraft assigned, the row keeps whatever it displayed before.
                if (aircraft != null) {
                    aircraftTextView.setText(aircraft.getName());

                    List<String> images = aircraft.getImageUrls();
                    if (images != null && !images.isEmpty()) {
                        // Loads the first URL into the row image.
                        Picasso.with(AircraftListActivity.this).load(images.get(0)).into(aircraftImageView);
                    } else {
                        // A recycled row may still be loading its previous aircraft's image.
                        Picasso.with(AircraftListActivity.this).cancelRequest(aircraftImageView);
                        aircraftImageView.setImageBitmap(null);
                    }
                }
            }
        }
    }
}
