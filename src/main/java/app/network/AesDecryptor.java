/*
 * decrypt returns each key-table entry exactly as given, so callers split the entry with no
 * further decoding.
 */
package app.network;

/**
 * Stand-in for the app's decryptor of its hidden Parse keys. By the project's rule nothing hidden is
 * decoded and no working decoder is written: decrypt hands the entry back unchanged.
 */
public class AesDecryptor {
    public static String decrypt(String entry) {
        return entry;
    }
}
