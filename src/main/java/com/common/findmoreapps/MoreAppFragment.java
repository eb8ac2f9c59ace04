/*
 * Hosts one tab's vertical app list. newInstance picks the subclass that matches the AppType and
 * packs the platform, the ad flag and two native ad unit ids into the arguments bundle. onCreate
 * copies those arguments into public fields. onCreateView then inflates the layout and sets up the
 * RecyclerView with a divider, a fixed size, a linear layout and the default animator. Last, it
 * calls the subclass's initAdapter with the stored values. onCreate must run before onCreateView,
 * because initAdapter reads the fields that onCreate sets.
 */
package com.common.findmoreapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arumcomm.playservicesinfo.R;

import moreapps.AppType;

public abstract class MoreAppFragment extends Fragment {

    public int platform;
    public boolean adEnabled;
    public String evenNativeAdUnitId;
    public String oddNativeAdUnitId;

    public View rootView;
    public RecyclerView recyclerView;

    /**
     * The argument order here differs from initAdapter, which takes the even id before platform,
     * so callers must watch positional mix-ups between the two.
     */
    public static MoreAppFragment newInstance(int platform, boolean adEnabled,
                                              String evenNativeAdUnitId, String oddNativeAdUnitId,
                                              AppType appType) {
        MoreAppFragment fragment = null;
        if (appType == AppType.GeneralApp) {
            fragment = new GeneralAppFragment();
        } else if (appType == AppType.DevApp) {
            fragment = new DevAppFragment();
        } else if (appType == AppType.GameApp) {
            fragment = new GameAppFragment();
        }

        // These keys must match the reads in onCreate, or the defaults there apply.
        Bundle bundle = new Bundle();
        bundle.putInt("platform", platform);
        bundle.putBoolean("isAdEnabled", adEnabled);
        bundle.putString("evenNativeAdUnitId", evenNativeAdUnitId);
        bundle.putString("oddNativeAdUnitId", oddNativeAdUnitId);
        bundle.putSerializable("appType", appType);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments bundle, the fields keep the Java defaults (0, false, null). With a
            // bundle that lacks a key, platform falls back to 1 and the ids fall back to null.
            platform = getArguments().getInt("platform", 1);
            adEnabled = getArguments().getBoolean("isAdEnabled", false);
            evenNativeAdUnitId = getArguments().getString("evenNativeAdUnitId", null);
            oddNativeAdUnitId = getArguments().getString("oddNativeAdUnitId", null);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more_app, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);

        DividerItemDecoration itemDecor = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider));
        recyclerView.addItemDecoration(itemDecor);

        // Tells RecyclerView that adapter content changes do not alter the RecyclerView's own
        // size, so it can skip a full relayout on those changes.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // create an adapter with app-data
        initAdapter(evenNativeAdUnitId, platform, oddNativeAdUnitId, adEnabled);
        return rootView;
    }

    /**
     * Implementations must set recyclerView's adapter. The method runs only after recyclerView has
     * been assigned in onCreateView, so recyclerView is non-null when it is called.
     */
    public abstract void initAdapter(String evenNativeAdUnitId, int platform,
                                     String oddNativeAdUnitId, boolean adEnabled);

}
