package ixrerex.core

/**
 * Formats a throwable's stack trace into an array of strings.
 *
 * @param pred predicate that is invoked for each stack trace element; if it
 *             returns true the formatting stops after adding the element.
 * @return a string array containing the fully qualified class name and the
 * stack trace elements, each prefixed with `\tat`.
 */
internal fun Throwable.formatStackTrace(pred: ((StackTraceElement) -> Boolean)?): Array<String> {
    val list = ArrayList<String>()
    // The first entry is the class name only, without the message.
    list.add(this::class.java.name)
    for (element in stackTrace) {
        list.add("\tat $element")
        if (pred != null) {
            if (pred(element)) {
                // The matching element is kept. A null predicate keeps the whole trace.
                break
            }
        }
    }
    return list.toTypedArray()
}
