package org.cocos2dx.javascript.bridge;

/**
 * Passes a bridge method's asynchronous answer back to the game.
 */
public interface CocosCompletionHandler {

    /**
     * Ends the call with a value; complete() ends it without one.
     */
    void complete(String retValue);

    void complete();

    void setProgressData(String value);
}
