package app.entries;

import model.AppInfo;

/** A row of the middle version's mixed list: a header (no app) or an app. */
public class ListEntry {
    public AppInfo app;

    public boolean isHeader() {
        return app == null;
    }
}
