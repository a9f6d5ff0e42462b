/*
 * Holds one mutable static string, which stays null until some code assigns it.
 */
package strings.values;

/**
 * Constants read by name. INTENT_ACTION is the action that ConsentClickListener kind 1 starts; it
 * is not set, and nothing constructs that kind.
 */
public final class ConsentActions {
    public static String INTENT_ACTION;
}
