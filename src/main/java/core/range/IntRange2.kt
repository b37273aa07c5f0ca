/*
 * An inclusive Int range built on IntProgression2 with step 1, whose ClosedRange bounds are the
 * progression's first and last.
 */
package core.range

public class IntRange2(start: Int, endInclusive: Int) : IntProgression2(start, endInclusive, 1), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal, so 5..1 equals EMPTY (1..0), and all of them hash to -1 to stay
     * consistent with equals.
     */
    override fun equals(other: Any?): Boolean = other is IntRange2 && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange2 = IntRange2(1, 0)
    }
}
