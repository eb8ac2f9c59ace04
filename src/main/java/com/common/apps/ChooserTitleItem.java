package com.common.apps;

import android.graphics.drawable.Drawable;

/**
 * The chooser's first row: the package's icon and label.
 */
public class ChooserTitleItem extends ChooserItem {

    /**
     * Null when the package is not installed. The title is then the package name.
     */
    public final Drawable icon;

    public ChooserTitleItem(Drawable icon, String title) {
        super(title);
        this.icon = icon;
    }
}
