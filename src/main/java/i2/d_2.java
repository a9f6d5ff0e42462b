/*
 * Empty extension of w2.h_2; a_2 in this package imports and extends w2.d_2, not this interface.
 */
package i2;

import w2.h_2;

public interface d_2 extends h_2 {

}
