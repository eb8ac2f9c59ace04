package androidx.appcompat.widget;

import android.view.View;

import com.common.findmoreapps.apps.MoreAppAdapter;

import d.z.t0;

import moreapps.AppItem;

/**
 * A more-apps row's click listener: opens the app's store page.
 */
public class c_2 implements View.OnClickListener {

    public final MoreAppAdapter adapter;
    public final AppItem app;

    /** The int is the kind of listener; the more-apps rows have one kind, 2. */
    public c_2(MoreAppAdapter adapter, int kind, AppItem app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        t0.s0(adapter.context, app.packageName);
    }
}
