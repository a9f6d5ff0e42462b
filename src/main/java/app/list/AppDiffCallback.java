/*
 * Tells DiffUtil how to match list items and compare their contents, using rules picked by the
 * kind passed to the constructor. Kind 1 treats items as ListEntry rows that may be headers, kind
 * 3 as FeaturedApp, and the other kinds as AppInfo. areItemsTheSame matches by package name.
 * areContentsTheSame mostly defers to isSameAppStrict, and getChangePayload mostly to
 * buildChangeBundle, whose Bundle lets a bound row update only what changed. A null payload makes
 * RecyclerView rebind the whole row.
 */
package app.list;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;
import app.entries.ListEntry;
import app.lister.FeaturedApp;
import model.AppInfo;

import java.util.Objects;

public final class AppDiffCallback extends DiffUtil.ItemCallback {
    /**
     * Chooses the item type and the comparison rules. It is fixed for the callback's lifetime, and
     * AppAdapter uses 0.
     */
    public final int kind;

    public AppDiffCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Content check for AppInfo. Kind 0 compares name and details. Other kinds compare developer
     * name, image and flags instead. Kind 4 always reports equal, so its rows are never rebound for a
     * content change.
     */
    public final boolean isSameAppStrict(AppInfo oldItem, AppInfo newItem) {
        String pkg1 = oldItem.packageName;
        String pkg2 = newItem.packageName;

        int kind = this.kind;
        String pkg1Safe = "";
        String imgSafe = "";
        String imgSafeNew = "";
        boolean sameId = false;
        
        switch (kind) {
            // Kind 0 does not look at developerName, fullImage or alreadyTester, so changes to
            // those alone never rebind a kind-0 row.
            case 0: {
                return sameId = pkg1.equals(pkg2)
                && oldItem.name.equals(newItem.name) &&
                        oldItem.name.equals(newItem.name) &&
                        Objects.equals(oldItem.desc, newItem.desc) &&
                        oldItem.hasBeta == newItem.hasBeta &&
                        oldItem.ignore == newItem.ignore &&
                        oldItem.closed == newItem.closed;
            }
            case 2: {
                String txt1 = oldItem.developerName;
                String txt2 = newItem.developerName;
                // A null developer name or image is read as "", so null and "" count as equal.
                boolean textOk = ((txt1 == null) ? pkg1Safe : txt1).equals(txt2 == null ? pkg1Safe : txt2);
                String img1 = oldItem.fullImage;
                String img2 = newItem.fullImage;
                boolean imgOk = ((img1 == null) ? imgSafe : img1).equals(img2 == null ? imgSafeNew : img2);
                // Any difference in package, flags, developer name or image makes the item
                // changed. For example, two items that differ only in alreadyTester going from
                // false to true return false, and DiffUtil then asks getChangePayload.
                if (pkg1.equals(pkg2) && oldItem.hasBeta == newItem.hasBeta && oldItem.alreadyTester == newItem.alreadyTester && oldItem.ignore == newItem.ignore && oldItem.closed == newItem.closed && textOk && imgOk) {
                    sameId = true;
                }
                return sameId;
            }
            case 4: {
                return true;
            }
            // Kinds other than 0, 2 and 4 use the same rules as kind 2.
            default: {
                String txt1 = oldItem.developerName;
                String txt2 = newItem.developerName;
                boolean textOk = ((txt1 == null) ? pkg1Safe : txt1).equals(txt2 == null ? pkg1Safe : txt2);
                String img1 = oldItem.fullImage;
                String img2 = newItem.fullImage;
                boolean imgOk = ((img1 == null) ? imgSafe : img1).equals(img2 == null ? imgSafeNew : img2);
                if (pkg1.equals(pkg2) && oldItem.hasBeta == newItem.hasBeta && oldItem.alreadyTester == newItem.alreadyTester && oldItem.ignore == newItem.ignore && oldItem.closed == newItem.closed && textOk && imgOk) {
                    sameId = true;
                }
                return sameId;
            }
        }
    }

    /**
     * Every kind matches by package name alone. The old item's packageName must be non-null, or
     * the equals call throws.
     */
    public final boolean isSameId(AppInfo oldItem, AppInfo newItem) {
        int kind = this.kind;
        String pkg1 = oldItem.packageName;
        String pkg2 = newItem.packageName;

        switch (kind) {
            case 0: {
                return pkg1.equals(pkg2);
            }
            case 2: {
                return pkg1.equals(pkg2);
            }
            case 4: {
                return pkg1.equals(pkg2);
            }
            default: {
                return pkg1.equals(pkg2);
            }
        }
    }

    /**
     * Builds the in-place update for a changed AppInfo. It returns null when none of the keys it
     * knows differ, which leads to a full rebind of the row.
     */
    public final Bundle buildChangeBundle(AppInfo oldItem, AppInfo newItem) {
        int kind = this.kind;
        String imgDef = "";
        String imgDef2 = "";
        Bundle bundle = null;
        switch (kind) {
            case 0: {
                // For example, ignore going from false to true gives {extra_beta_check_change:
                // true}, while a rename alone gives null.
                boolean oldVal = oldItem.ignore;
                boolean newVal = newItem.ignore;

                Bundle bundle2 = new Bundle();
                if (oldVal != newVal) {
                    // AppAdapter.onBindViewHolder (with payloads) reads this key to update only the
                    // checkbox.
                    bundle2.putBoolean("extra_beta_check_change", newVal);
                }

                if (bundle2.size() != 0) {
                    bundle = bundle2;
                }
                return bundle;
            }
            case 2: {
                Bundle bundle2 = new Bundle();
                // extra_bell is sent whenever both items are testers, carrying the new notify
                // value even if notify did not change.
                if (oldItem.alreadyTester && newItem.alreadyTester) {
                    Log.e("AppAdapter", "getChangePayload: from " + oldItem.notify + " to " + newItem.notify);
                    bundle2.putBoolean("extra_bell", newItem.notify);
                }
                String img1 = oldItem.fullImage;
                String img2 = newItem.fullImage;
                // Null and "" compare equal. A changed image sends the new string, or "" when the
                // new image is null.
                img1 = img1 == null ? imgDef : img1;
                img2 = img2 != null ? img2 : imgDef2;
                if (!img1.equals(img2)) {
                    bundle2.putString("extra_image", img2);
                }
                if (bundle2.size() != 0) {
                    bundle = bundle2;
                }
                return bundle;
            }
            case 4: {
                // Kind 4 never adds a key, so it always returns null.
                Bundle bundle2 = new Bundle();
                if (bundle2.size() != 0) {
                    bundle = bundle2;
                }
                return bundle;
            }
            default: {
                Bundle bundle2 = new Bundle();
                String img1 = oldItem.fullImage;
                String img2 = newItem.fullImage;
                img1 = img1 == null ? imgDef : img1;
                img2 = img2 != null ? img2 : imgDef2;
                if (!img1.equals(img2)) {
                    bundle2.putString("extra_image", img2);
                }
                if (bundle2.size() != 0) {
                    bundle = bundle2;
                }
                return bundle;
            }
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        AppInfo oldApp;
        AppInfo newApp;
        int kind = this.kind;
        boolean isSame = false;
        switch (kind) {
            case 0: {
                oldApp = (AppInfo) oldItem;
                newApp = (AppInfo) newItem;
                return isSameAppStrict(oldApp, newApp);
            }
            case 1: {
                ListEntry user1 = (ListEntry) oldItem;
                ListEntry user2 = (ListEntry) newItem;
                // The condition holds whenever either entry is a header, so header rows never
                // count as unchanged and are rebound on every diff.
                if ((user1.isHeader() && user2.isHeader()) || ((user1.isHeader() && !user2.isHeader()) || (user1.isHeader() || user2.isHeader()))) {
                    isSame = false;
                } else if (!user1.app.alreadyTester || !user2.app.alreadyTester) {
                    if (user1.app.packageName.equals(user2.app.packageName) && user1.app.hasBeta == user2.app.hasBeta
                            && user1.app.alreadyTester == user2.app.alreadyTester && user1.app.closed == user2.app.closed) {
                        isSame = true;
                    }
                }
                return isSame;
            }
            case 2: {
                oldApp = (AppInfo) oldItem;
                newApp = (AppInfo) newItem;
                return isSameAppStrict(oldApp, newApp);
            }
            case 3: {
                FeaturedApp old = (FeaturedApp) oldItem;
                FeaturedApp nou = (FeaturedApp) newItem;
                String img1 = old.appIcon;
                String img2 = nou.appIcon;
                // A null appIcon and an empty appIcon count as the same image.
                boolean isSameImage = (img1 == null ? "" : img1).equals(img2 != null ? img2 : "");
                return old.packageName.equals(nou.packageName) && isSameImage;
            }
            case 4: {
                oldApp = (AppInfo) oldItem;
                newApp = (AppInfo) newItem;
                return isSameAppStrict(oldApp, newApp);
            }
            default: {
                oldApp = (AppInfo) oldItem;
                newApp = (AppInfo) newItem;
                return isSameAppStrict(oldApp, newApp);
            }
        }
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (kind) {
            case 0: {
                AppInfo oldApp = (AppInfo) oldItem;
                AppInfo newApp = (AppInfo) newItem;
                return isSameId(oldApp, newApp);
            }
            case 1: {
                ListEntry user1 = (ListEntry) oldItem;
                ListEntry user2 = (ListEntry) newItem;
                boolean isSame = false;
                // Two headers always match each other, a header never matches an app row, and two
                // app rows match by package name.
                if (user1.isHeader() && user2.isHeader()) {
                    isSame = true;
                } else if ((!user1.isHeader() || user2.isHeader()) && (user1.isHeader() || !user2.isHeader()) && !user1.isHeader() && !user2.isHeader()) {
                    isSame = user1.app.packageName.equals(user2.app.packageName);
                }
                return isSame;
            }
            case 2: {
                AppInfo oldApp = (AppInfo) oldItem;
                AppInfo newApp = (AppInfo) newItem;
                return isSameId(oldApp, newApp);
            }
            case 3: {
                FeaturedApp old = (FeaturedApp) oldItem;
                FeaturedApp nou = (FeaturedApp) newItem;
                return old.packageName.equals(nou.packageName);
            }
            case 4: {
                AppInfo oldApp = (AppInfo) oldItem;
                AppInfo newApp = (AppInfo) newItem;
                return isSameId(oldApp, newApp);
            }
            default: {
                AppInfo oldApp = (AppInfo) oldItem;
                AppInfo newApp = (AppInfo) newItem;
                return isSameId(oldApp, newApp);
            }
        }
    }

    @Override
    public final Object getChangePayload(Object oldItem, Object newItem) {
        AppInfo oldApp;
        AppInfo newApp;
        int kind = this.kind;
        switch (kind) {
            case 0: {
                oldApp = (AppInfo) oldItem;
                newApp = (AppInfo) newItem;
                return buildChangeBundle(oldApp, newApp);
            }
            case 1: {
                Bundle bundle = null;
                ListEntry user1 = (ListEntry) oldItem;
                ListEntry user2 = (ListEntry) newItem;
                Bundle bundle2 = new Bundle();
                // When both entries are testers and the new entry is not a header, the result is
                // {extra_bell: true}. The value is a fixed true and is not read from either item.
                if (!user2.isHeader() && user1.app.alreadyTester && user2.app.alreadyTester) {
                    bundle2.putBoolean("extra_bell", true);
                }
                if (bundle2.size() != 0) {
                    bundle = bundle2;
                }
                return bundle;
            }
            case 2: {
                oldApp = (AppInfo) oldItem;
                newApp = (AppInfo) newItem;
                return buildChangeBundle(oldApp, newApp);
            }
            case 4: {
                oldApp = (AppInfo) oldItem;
                newApp = (AppInfo) newItem;
                return buildChangeBundle(oldApp, newApp);
            }
            case 5: {
                oldApp = (AppInfo) oldItem;
                newApp = (AppInfo) newItem;
                return buildChangeBundle(oldApp, newApp);
            }
            // Kind 3 and any kind above 5 give no payload, so their changed rows are fully
            // rebound.
            default:
                return null;
        }
    }
}
