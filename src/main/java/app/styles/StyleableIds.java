/*
 * Holds five public static arrays of fixed integer resource identifiers, each listing its values
 * in ascending order, in an abstract class with no other members.
 */
package app.styles;

public abstract class StyleableIds {
    public static final int[] attrsGroupA = {
            16843173,
            16843551,
            16844359,
            2130903095,
            2130903691
    };

    public static final int[] attrsGroupB = {
            2130903581,
            2130903582,
            2130903583,
            2130903584,
            2130903585,
            2130903586,
            2130903587
    };

    public static final int[] attrsGroupC = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903579,
            2130903588,
            2130903589,
            2130903590,
            2130904334
    };

    public static final int[] attrsGroupD = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    /**
     * Its first value also opens attrsGroupA.
     */
    public static final int[] attrsGroupE = {
            16843173,
            16844052
    };
}
