/*
 * Ties one catalog app to its row's click, handing the app's package name and the adapter's
 * context to the store page opener.
 */
package moreapps;

import android.view.View;

import com.common.core.util.StoreUtils;
import com.common.findmoreapps.apps.MoreAppAdapter;

/**
 * A more-apps row's click listener: opens the app's store page.
 */
public class MoreAppClickListener implements View.OnClickListener {

    public final MoreAppAdapter adapter;
    public final AppItem app;

    public MoreAppClickListener(MoreAppAdapter adapter, AppItem app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        StoreUtils.openStorePage(adapter.context, app.packageName);
    }
}
