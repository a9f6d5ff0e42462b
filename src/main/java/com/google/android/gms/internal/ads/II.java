/*
 * Builds an unmodifiable set by merging single elements and whole collections drawn from two lists
 * of providers. zzb first asks each provider in b for its collection, summing their sizes with the
 * size of a to presize a HashSet, then adds the element from each provider in a, then every member
 * of the gathered collections. Duplicates collapse into one entry, and a null element throws
 * NullPointerException.
 */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class II implements CI {
    public static final int c;
    public final List a;
    public final List b;

    static {
        c = 0;
        DI.a(Collections.emptySet());
    }

    public II(List list, List list2) {
        this.a = list;
        this.b = list2;
    }

    public static Yo a(int i, int i1) {
        return new Yo(i, i1);
    }

    @Override
    public final Set zzb() {
        List list = this.a;
        int size = list.size();
        // Collections are fetched once and kept here so the second pass reuses them without
        // calling zzb again.
        ArrayList collections = new ArrayList(this.b.size());
        int collectionSourceCount = this.b.size();
        int total = size;
        for (int index = 0; index < collectionSourceCount; index++) {
            Collection collection = (Collection) ((GI) this.b.get(index)).zzb();
            total += collection.size();
            collections.add(collection);
        }
        // Initial capacity large enough to hold all elements without rehashing
        int capacity = total < 3 ? total + 1
                : total < 1073741824 ? (int) (total / 0.75F + 1.0F) : Integer.MAX_VALUE;
        // Example: total 12 gives 12 / 0.75 + 1 = 17, so 12 entries stay under the 0.75 load
        // factor; totals below 3 use total + 1, and huge totals use Integer.MAX_VALUE so the
        // arithmetic cannot overflow.
        HashSet set = new HashSet(capacity);
        int elementSourceCount = list.size();
        for (int index = 0; index < elementSourceCount; index++) {
            Object element = ((GI) list.get(index)).zzb();
            // Rejects null elements
            element.getClass();
            set.add(element);
        }
        int collectionCount = collections.size();
        for (int index = 0; index < collectionCount; index++) {
            for (Object obj : (Collection) collections.get(index)) {
                obj.getClass();
                set.add(obj);
            }
        }
        return Collections.unmodifiableSet(set);
    }
}
