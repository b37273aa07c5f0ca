package core.range

/**
 * Ints from [start] towards [endInclusive] by [step] (positive): [first] is start, [last] the
 * last value the steps reach that is not past endInclusive.
 */
public open class IntProgression2(start: Int, endInclusive: Int, public val step: Int) : Iterable<Int> {
    public val first: Int = start
    public val last: Int = if (start > endInclusive) endInclusive else endInclusive - ((endInclusive - start) % step)

    override fun iterator(): IntIterator = object : IntIterator() {
        private var next = first
        private var hasNext = first <= last
        override fun hasNext(): Boolean = hasNext
        override fun nextInt(): Int {
            if (!hasNext) throw NoSuchElementException()
            val value = next
            if (value == last) hasNext = false else next += step
            return value
        }
    }
}
