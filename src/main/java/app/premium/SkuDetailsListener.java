/*
 * A callback that receives a list of store product details.
 */
package app.premium;

import java.util.ArrayList;

public interface SkuDetailsListener {
    void onSkuDetails(final ArrayList details);
}
