/*
 * An AppListActivity subclass whose setUp override is empty.
 */
package com.common.findmoreapps;

import activity.AppListActivity;

public class GeneralAppActivity extends AppListActivity {
    @Override
    public final void setUp() {}
}
