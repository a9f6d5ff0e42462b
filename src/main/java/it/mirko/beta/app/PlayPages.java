/*
 * The value is read once, when the class loads. Changing the system property afterwards has no
 * effect, though the field itself can still be reassigned.
 */
package it.mirko.beta.app;

/**
 * The base address of the Play web pages that the scan, login and detail screens fetch. Every
 * Play URL is built from this one value; the system property "it.mirko.beta.play" or a test can
 * point it at another server.
 */
public final class PlayPages {
    public static String base = System.getProperty("it.mirko.beta.play", "https://play.google.com");
}
