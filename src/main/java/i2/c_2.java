/*
 * Adds no members beyond w2.g_2 and only gives that contract its own type in package i2.
 */
package i2;

import w2.g_2;

public interface c_2 extends g_2 {

}
