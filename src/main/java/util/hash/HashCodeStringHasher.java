/*
 * Returns str.hashCode() as decimal text, or "" when that hash is zero.
 */
package util.hash;

public class HashCodeStringHasher implements StringHasher {
    @Override // util.hash.StringHasher
    public String hash(String str) {
        int hashCode = str.hashCode();
        return hashCode != 0 ? String.valueOf(hashCode) : "";
    }
}
