/*
 * Dispatches process lifecycle events to PackageInfoChooserAdapter: ON_CREATE calls its
 * onCreate(), every other event does nothing, and calls flagged onAny return at once.
 */
package com.common.apps;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PackageInfoChooserAdapter_LifecycleAdapter implements GeneratedAdapter {

    public final PackageInfoChooserAdapter adapter;

    public PackageInfoChooserAdapter_LifecycleAdapter(PackageInfoChooserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger, onCreate runs only if the logger approves the call; without one it
            // always runs.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                adapter.onCreate();
            }
            return;
        }
    }
}
