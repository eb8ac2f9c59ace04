/*
 * An immutable catalog entry whose natural order is by title.
 */
package moreapps;

/**
 * One app of the more-apps catalog; lists sort by title.
 */
public class AppItem implements Comparable<AppItem> {

    public final String title;
    public final int iconResId;
    public final String packageName;
    public final AppType appType;

    public AppItem(String title, int iconResId, String packageName, AppType appType) {
        this.title = title;
        this.iconResId = iconResId;
        this.packageName = packageName;
        this.appType = appType;
    }

    @Override
    public int compareTo(AppItem other) {
        // String order is case-sensitive, so "Zoo" sorts before "apple"; a null title throws
        // NullPointerException.
        return title.compareTo(other.title);
    }
}
