package sorting;

import java.util.Comparator;

import model.AppInfo;

/**
 * Orders the installed apps by name, ignoring case.
 */
public final class SortApplication implements Comparator<AppInfo> {
    public final int kind;

    public SortApplication(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(AppInfo a, AppInfo b) {
        return String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
    }
}
