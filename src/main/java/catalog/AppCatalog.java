/*
 * Reads the bundled tab-separated catalog on every call and turns the lines for one platform into
 * AppItem objects, in file order; nothing is cached.
 */
package catalog;

import android.content.Context;
import android.content.res.Resources;

import com.arumcomm.playservicesinfo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import moreapps.AppItem;
import moreapps.AppType;

/**
 * The apps the more-apps screens recommend, read from res/raw/app_catalog.tsv: one app a line,
 * platform, type, package name, title and icon drawable, separated by tabs.
 */
public class AppCatalog {

    public static ArrayList<AppItem> loadApps(Context context, int platform) {
        Resources resources = context.getResources();
        ArrayList<AppItem> apps = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                resources.openRawResource(R.raw.app_catalog), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                // Lines without exactly five fields are skipped before the platform is parsed.
                // split drops trailing empty fields, so an empty icon name also skips the line,
                // while a non-numeric platform throws NumberFormatException.
                if (fields.length == 5 && Integer.parseInt(fields[0]) == platform) {
                    int iconResId = resources.getIdentifier(fields[4], "drawable",
                            context.getPackageName());
                    // An unknown type name throws from valueOf; an icon name with no matching
                    // drawable gives icon id 0.
                    apps.add(new AppItem(fields[3], iconResId, fields[2], AppType.valueOf(fields[1])));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return apps;
    }
}
