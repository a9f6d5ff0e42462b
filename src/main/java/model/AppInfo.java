/*
 * A Room entity whose public fields are the table's columns. packageName is the primary key, so
 * storing an app with a known package targets that same row.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One scanned app: a row of the AppBeta table, keyed by package name. */
@Entity(tableName = "AppBeta")
public class AppInfo {
    /**
     * May be null: the name sort compares it as the text "null", and search skips it.
     */
    public String name;
    public boolean hasBeta;
    public boolean alreadyTester;
    public String url;
    @PrimaryKey
    @NonNull
    public String packageName;
    public boolean notify;
    public int notificationId;
    public String fullImage;
    public String desc;
    public String colorDominant;
    public String colorText;
    public String developerName;
    public String feedbackContact;
    public boolean ignore;
    /** Set when the testing page says the programme is full; the scan compares it on the next run. */
    public boolean closed;

    public AppInfo(String name, @NonNull String packageName) {
        this.name = name;
        this.packageName = packageName;
    }
}
