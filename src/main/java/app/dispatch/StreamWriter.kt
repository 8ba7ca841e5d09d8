package app.dispatch

import java.io.OutputStream

/**
 * Writes columns of bytes to [output].
 */
class StreamWriter(val output: OutputStream)
