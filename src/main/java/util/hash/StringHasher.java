package util.hash;

/**
 * Turns a string into its hash text.
 */
public interface StringHasher {
    String hash(String str);
}
