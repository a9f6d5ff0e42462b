package sorting;

import java.util.Comparator;

import model.AppInfo;

/**
 * Orders the installed apps by name, ignoring case.
 */
public final class AppNameComparator implements Comparator<AppInfo> {
    public final int kind;

    public AppNameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(AppInfo a, AppInfo b) {
        // String.valueOf turns a null name into the text "null", so such an app sorts as if it had
        // that name instead of throwing.
        return String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
    }
}
