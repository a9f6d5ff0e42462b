/*
 * An immutable holder for a package name, display name and icon string; toString prints all three
 * quoted inside a FeaturedApp{...} form.
 */
package app.lister;

public final class FeaturedApp {
    public final String appIcon;
    public final String appName;
    public final String packageName;

    public FeaturedApp(String packageName, String appName, String appIcon) {
        this.packageName = packageName;
        this.appName = appName;
        this.appIcon = appIcon;
    }

    @Override
    public String toString() {
        return new StringBuilder("FeaturedApp{packageName='").append(this.packageName).append("', appName='").append(this.appName).append("', appIcon='").append(this.appIcon).append("'}").toString();
    }
}
