package unnamed

/**
 * An inclusive range of HTTP status codes, first..last.
 */
typealias StatusCodeRange = IntRange
