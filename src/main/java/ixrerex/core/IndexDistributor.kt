/*
 * Picks count distinct numbers from the inclusive range bounds.min..bounds.max, with the same
 * inputs always giving the same result. Values are first folded into count buckets. A running sum
 * over those buckets then chooses one number at a time and removes it from the range.
 */
package ixrerex.core

abstract class IndexDistributor {

    companion object {

        @JvmStatic
        fun distribute(count: Int, bounds: Bounds, values: List<Int>): List<Int> {
            if(count == 0) return emptyList()

            // accumulate values per index
            val array = arrayListOf<Int>().apply {
                repeat(count) { add(0) }
            }
            // Values wrap round the buckets: with count 2, the values [1, 2, 3] give [4, 2].
            values.forEachIndexed { index, value ->
                val idx = index % count
                array[idx] += value
            }

            // Every pick shrinks this list, so count must not exceed max - min + 1; otherwise the
            // modulo below divides by zero and throws.
            val numberRange = (bounds.min..bounds.max step 1).toMutableList()
            val randomNumbers = mutableListOf<Int>()

            // each running offset picks and removes one number from the range
            var offset = 0
            for(value in array) {
                offset += value
                // Example: range 1..5, buckets [3, 4]: offset 3 picks index 3 (4), which leaves
                // [1, 2, 3, 5]; offset 7 gives 7 % 4 = 3 and picks 5.
                val index = offset % numberRange.size
                randomNumbers.add(numberRange.removeAt(index))
            }

            return randomNumbers
        }
    }
}
