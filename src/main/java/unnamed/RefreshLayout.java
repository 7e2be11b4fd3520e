package unnamed;

/**
 * The refresh layout that RefreshKernel hands to its header, footer and content.
 */
public interface RefreshLayout {
    /**
     * Returns the layout so calls can be chained.
     */
    RefreshLayout setEnableNestedScroll(boolean enabled);
}
