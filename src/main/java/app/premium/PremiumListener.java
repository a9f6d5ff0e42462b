/*
 * A callback that receives the outcome of a premium check.
 */
package app.premium;

public interface PremiumListener {
    public abstract void onPremiumChecked(boolean hasAds, boolean verified);

}
