package unnamed;

/**
 * The refresh layout's pull-down header, as its listeners receive it.
 */
public interface RefreshHeader {
}
