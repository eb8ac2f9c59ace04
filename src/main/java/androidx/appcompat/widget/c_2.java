package androidx.appcompat.widget;

import android.view.View;

import com.common.core.util.StoreUtils;
import com.common.findmoreapps.apps.MoreAppAdapter;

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
        StoreUtils.openStorePage(adapter.context, app.packageName);
    }
}
