package com.common.apps;

/**
 * A chooser row that runs an action on the package.
 */
public class ChooserActionItem extends ChooserItem {

    /**
     * Each row runs one of these. iconResId is a drawable resource id.
     */
    public enum Action { Launch, OpenGooglePlay, Share, AppInfo, ShowInSettings }

    public final Action action;
    public final int iconResId;

    public ChooserActionItem(Action action, int iconResId, String title) {
        super(title);
        this.action = action;
        this.iconResId = iconResId;
    }
}
