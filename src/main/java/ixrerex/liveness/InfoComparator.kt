package ixrerex.liveness

/** Orders liveness_N keys by N, so liveness_2 comes before liveness_10. */
internal class InfoComparator : Comparator<Pair<String, *>> {
    override fun compare(a: Pair<String, *>, b: Pair<String, *>): Int =
        compareValues(a.first.substringAfterLast('_').toLongOrNull(), b.first.substringAfterLast('_').toLongOrNull())
}
