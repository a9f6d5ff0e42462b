/*
 * Holds a shared array of twelve int ids in a fixed order.
 */
package app.styles2;

public abstract class StyleableAttrs {
    public static final int[] attrs = {
            16842948, 16842987, 16842993, 2130903537, 2130903538,
            2130903539, 2130903540, 2130903541, 2130903701,
            2130904022, 2130904088, 2130904103
    };
}
