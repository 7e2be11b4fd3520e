package unnamed;

/**
 * The refresh layout's pull-up footer, as its listeners receive it.
 */
public interface RefreshFooter {
}
