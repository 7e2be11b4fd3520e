package unnamed;

/**
 * A header or footer that RefreshKernel can put into the refresh layout.
 */
public interface RefreshComponent {
}
