package com.common.apps;

/**
 * One row of the package chooser dialog.
 */
public class ChooserItem {

    /**
     * The text the row shows; subclasses add an icon or an action.
     */
    public final String title;

    public ChooserItem(String title) {
        this.title = title;
    }
}
