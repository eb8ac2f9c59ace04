/*
 * Builds one more-apps list fragment per tab, passing the platform, the ad flag, the tab's type
 * and its pair of native ad unit ids.
 */
package moreapps;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.arumcomm.playservicesinfo.R;
import com.common.findmoreapps.MoreAppFragment;

import java.util.ArrayList;

/**
 * The General, Dev and Game tabs. Tab i gets native ad unit ids 2i (even) and 2i + 1 (odd) of the
 * six, or none when there is no list.
 */
public class MoreAppPagerAdapter extends FragmentPagerAdapter {

    private static final AppType[] TAB_TYPES = {AppType.GeneralApp, AppType.DevApp, AppType.GameApp};
    /**
     * Indexed in step with TAB_TYPES; getCount uses TAB_TYPES, so both arrays must stay the same
     * length.
     */
    private static final int[] TAB_TITLES = {
            R.string.more_apps_tab_general, R.string.more_apps_tab_dev, R.string.more_apps_tab_game};

    public final Context context;
    public final int platform;
    public final boolean adEnabled;
    public final ArrayList nativeAdUnitIds;

    public MoreAppPagerAdapter(Context context, FragmentManager fragmentManager, int platform,
                               boolean adEnabled, ArrayList nativeAdUnitIds) {
        // Only the visible tab's fragment reaches the resumed state; the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.platform = platform;
        this.adEnabled = adEnabled;
        this.nativeAdUnitIds = nativeAdUnitIds;
    }

    @Override
    public Fragment getItem(int position) {
        String evenNativeAdUnitId = null;
        String oddNativeAdUnitId = null;
        // A non-null list needs at least six entries: tab 2 reads indices 4 and 5, and a shorter
        // list throws IndexOutOfBoundsException. Each entry is cast to String.
        if (nativeAdUnitIds != null) {
            evenNativeAdUnitId = (String) nativeAdUnitIds.get(2 * position);
            oddNativeAdUnitId = (String) nativeAdUnitIds.get(2 * position + 1);
        }
        // FragmentPagerAdapter calls this only when the tab's fragment is not already in the
        // manager.
        return MoreAppFragment.newInstance(platform, adEnabled, evenNativeAdUnitId,
                oddNativeAdUnitId, TAB_TYPES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TYPES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TAB_TITLES[position]);
    }
}
