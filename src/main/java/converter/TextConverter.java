package converter;

/**
 * Converts a text from one encoding of its script to another.
 */
public interface TextConverter {
    String convert(String text);
}
