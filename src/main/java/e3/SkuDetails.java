/*
 * An immutable holder for one offer. type is a boxed Integer and can be null, so compare it with
 * equals instead of unboxing it.
 */
package e3;

/** One offer of a product as the purchase screen reads it: the offer, its type (2: a free trial) and price. */
public final class SkuDetails {

    public final String offer;
    public final Integer type;
    public final String price;

    public SkuDetails(String offer, Integer type, String price) {
        this.offer = offer;
        this.type = type;
        this.price = price;
    }
}
