/*
 * Carries messages from the offer manager to the page as a name followed by values.
 */
package unnamed;

public interface WebMessageCallback {

    void notifyWebMessage(Object... args);

}
