/*
 * Shows one aircraft: its unit rows, description, image gallery and an intro text fetched from
 * Wikipedia. onCreate takes the Aircraft from the arguments and sets the toolbar title, and
 * onCreateView builds the views from it and starts the Wikipedia request. The reply arrives
 * asynchronously and is appended to the description only while the bound views still exist, since
 * onDestroyView unbinds them.
 */
package com.z1911.torrent.fragments;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.z1911.torrent.R;
import com.z1911.torrent.adapters.GalleryAdapter;
import com.z1911.torrent.api.ApiTarget;
import com.z1911.torrent.api.Client;
import com.z1911.torrent.api.SafeCallback;
import com.z1911.torrent.model.Aircraft;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

public class DetailFragment extends Fragment {

    /**
     * Argument key under which the Aircraft parcelable is stored.
     */
    public static final String ARG_ITEM_ID = "item_id";

    private Aircraft aircraft;
    @Bind(R.id.description)
    TextView description;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private PagerAdapter adapter;
    @Bind(R.id.root_container)
    LinearLayout rootContainer;
    @Bind(R.id.info_container)
    LinearLayout infoContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here; without the key, aircraft stays null and
        // onCreateView leaves the layout empty.
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            aircraft = getArguments().getParcelable(ARG_ITEM_ID);
            // The title is set only when the host activity's layout has a collapsing toolbar.
            CollapsingToolbarLayout toolbarLayout = getActivity().findViewById(R.id.toolbar_layout);
            if (toolbarLayout != null) {
                toolbarLayout.setTitle(aircraft.getName());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aircraft_detail, container, false);
        ButterKnife.bind(this, rootView);
        if (aircraft != null) {
            // One params object with weight 1 is given to every info row added below.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            String w = aircraft.getPayloadInKG();
            // Each unit row is added only when its value is present, so zero to three rows appear.
            // The value must parse as a float; for example a range of "500" is shown as "500 km /
            // 300.0 mi", since the float is widened to double for the multiplication.
            if (w != null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.component_aircraft_info, null, false);
                ((TextView) view.findViewById(R.id.property)).setText(w + " kg / " + Float.parseFloat(w) * 2.2 + " lb");
                ((TextView) view.findViewById(R.id.label)).setText("PAYLOAD");
                view.setLayoutParams(param);
                infoContainer.addView(view);
            }
            String r = aircraft.getRangeInKm();
            if (r != null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.component_aircraft_info, null, false);
                ((TextView) view.findViewById(R.id.property)).setText(r + " km / " + Float.parseFloat(r) * 0.6 + " mi");
                ((TextView) view.findViewById(R.id.label)).setText("RANGE");
                view.setLayoutParams(param);
                infoContainer.addView(view);
            }
            String v = aircraft.getVolumeInM3();
            if (v != null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.component_aircraft_info, null, false);
                ((TextView) view.findViewById(R.id.property)).setText(v + " m3 / " + Float.parseFloat(v) * 35.31 + " ft3");
                ((TextView) view.findViewById(R.id.label)).setText("VOLUME");
                view.setLayoutParams(param);
                infoContainer.addView(view);
            }
            description.setText(aircraft.getDescription());
            List<String> images = aircraft.getImageUrls();
            if (images != null && !images.isEmpty()) {
                adapter = new GalleryAdapter(aircraft.getImageUrls());
                viewPager.setAdapter(adapter);
                // ViewPager clamps this index to the last page when the adapter has fewer than
                // three images.
                viewPager.setCurrentItem(2);
            } else {
                // With no images the pager is taken out of the layout.
                rootContainer.removeView(viewPager);
            }

            // The aircraft name is sent as the page title; a failure leaves the description as it
            // is.
            Client.getWikiApi().getDescription(aircraft.getName()).enqueue(new SafeCallback<>(new ApiTarget<ResponseBody>() {
                @Override
                public void onFail() {

                }

                @Override
                public void onExecuteResponse(ResponseBody body) {
                    try {
                        String stringResponse = body.string();
                        // description is null once the view is gone, e.g. when the user has left.
                        if (description != null && stringResponse.contains("\"extract\":")) {
                            // The index lands one character past "extract":, skipping the value's
                            // opening quote.
                            int index = stringResponse.indexOf("\"extract\":") + "\"extract\":".length() + 1;
                            // The last five characters are cut off; for a body ending in
                            // "extract":"Jet"}}}} this leaves Jet.
                            String tmpDesc = stringResponse.substring(index, stringResponse.length() - 5);
                            // Decodes the value's JSON escapes, such as \n between paragraphs.
                            tmpDesc = new Gson().fromJson("\"" + tmpDesc + "\"", String.class);
                            // Appends the extract on a new line after the aircraft's own
                            // description.
                            description.setText(String.format("%s\n%s", description.getText(), tmpDesc));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the Wikipedia callback checks before writing.
        ButterKnife.unbind(this);
    }
}
