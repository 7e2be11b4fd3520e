package unnamed

/**
 * Supplies a value when invoked, such as a response or a request body.
 */
typealias ResponseSupplier<T> = () -> T
