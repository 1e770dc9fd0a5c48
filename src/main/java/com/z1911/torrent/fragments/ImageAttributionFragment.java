/*
 * Full-screen view of one image with a back button and a share action. newInstance stores the URL
 * in the arguments; onCreateView binds the views, reads the URL back and starts a Picasso load
 * that hides the progress bar on success or shows an error toast on failure. onDestroyView cancels
 * any pending load before unbinding.
 */
package com.z1911.torrent.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.z1911.torrent.R;

public class ImageAttributionFragment extends Fragment {

    @Bind(R.id.image)
    ImageView imageView;
    @Bind(R.id.back)
    ImageView backButton;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.share)
    ImageView share;

    private static final String ARG_IMAGE_URL = "image_url";

    /**
     * Read from the arguments in onCreateView and used later as the share text, so sharing depends
     * on the view having been created.
     */
    private String imageUrl;

    public static ImageAttributionFragment newInstance(String image) {
        ImageAttributionFragment fragment = new ImageAttributionFragment();
        // The URL goes in the arguments bundle, which a fragment recreated by the system keeps.
        Bundle arguments = new Bundle();
        arguments.putString(ARG_IMAGE_URL, image);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_image_attribution, container, false);
        ButterKnife.bind(this, rootView);
        // A missing URL skips the load and goes straight to the error state.
        imageUrl = getArguments().getString(ARG_IMAGE_URL);
        if (imageUrl == null) {
            showError();
        } else {
            Picasso.with(getContext()).load(imageUrl).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                    // showError hides it as well when the load fails.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    showError();
                }
            });
        }

        return rootView;
    }

    private void showError() {
        // Runs whether the URL was missing or the load failed.
        progressBar.setVisibility(View.GONE);
        // getString and the toast need the fragment attached.
        if (isAdded()) {
            Toast.makeText(getContext(), getString(R.string.error), Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.back)
    public void onBackClick() {
        // Goes back through the activity, which pops the back stack entry that AirCraftView added
        // under "image".
        getActivity().onBackPressed();
    }

    @OnClick(R.id.share)
    public void onShareClick() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // The text is the fixed line, then the image URL, each followed by blank lines.
            String shareText = "\nCheck this picture out! \n\n";
            shareText = shareText + imageUrl + "\n\n";
            i.putExtra(Intent.EXTRA_TEXT, shareText);
            // Any exception from building or starting the chooser is caught and dropped, so the
            // user gets no feedback.
            startActivity(Intent.createChooser(i, "Share this aircraft with:"));
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onDestroyView() {
        // The cancel must come before unbind, which sets imageView to null.
        super.onDestroyView();
        // Cancels a pending load, whose callback would find the views cleared.
        Picasso.with(getContext()).cancelRequest(imageView);
        ButterKnife.unbind(this);
    }

}
