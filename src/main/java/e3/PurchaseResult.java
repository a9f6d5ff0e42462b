/*
 * An immutable pair set once in the constructor; callers test sku for null to see whether a
 * purchase exists.
 */
package e3;

/** One answer of a purchase query: the product bought (null when none) and the store's JSON for it. */
public final class PurchaseResult {

    public final String sku;
    public final String json;

    public PurchaseResult(String sku, String json) {
        this.sku = sku;
        this.json = json;
    }
}
