package org.cocos2dx.feed_display_support;

/**
 * Receives an in-game ad's status for its position as a JSON string.
 */
public interface IFeedAdCallBack {
    /**
     * json is passed as text; parsing it is left to the receiver.
     */
    void call(String json);
}
