package unnamed

/**
 * A callback that takes a T and gives an R, and may throw.
 */
interface ThrowableCallback<in T, out R>
