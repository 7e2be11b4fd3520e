package unnamed;

/**
 * 空布点，不做任何处理
 */
interface EmptyMarker {
}
