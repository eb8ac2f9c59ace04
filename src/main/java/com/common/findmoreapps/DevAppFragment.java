/*
 * Supplies the developer-app tab by giving the inherited RecyclerView a DevAppAdapter built from
 * the fragment's platform, ad flag and native ad unit ids.
 */
package com.common.findmoreapps;

import com.common.findmoreapps.apps.DevAppAdapter;

public class DevAppFragment extends MoreAppFragment {

    @Override
    public final void initAdapter(String evenNativeAdUnitId, int platform, String oddNativeAdUnitId, boolean adEnabled) {
        recyclerView.setAdapter(new DevAppAdapter(requireContext(),
                platform, adEnabled, evenNativeAdUnitId, oddNativeAdUnitId));
    }

}
