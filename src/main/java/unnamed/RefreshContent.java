package unnamed;

/**
 * The refresh layout's scrolling content, as RefreshKernel returns it.
 */
public interface RefreshContent {
}
