/*
 * Callback contract for an ad request: a start notice, then either a result string or an error
 * message.
 */
package unnamed;

public interface AdRequestCallback {
    void onStart();

    void onSuccess(String result);

    void onFailure(String error);
}
