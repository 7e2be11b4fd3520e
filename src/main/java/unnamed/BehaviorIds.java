/*
 * Numeric ids that BehaviorManager sends with each upload to identify which behavior produced the
 * data.
 */
package unnamed;

public interface BehaviorIds {

    int CODE_6 = 6;

    int CODE_5 = 5;

    int CODE_7 = 7;

    /**
     * ARPU自定义事件编码
     */
    int ARPU_BEHAVIOR_ID = 10;

    /**
     * 24小时内ARPU自定义事件编码
     */
    int ARPU_24H_BEHAVIOR_ID = 10029;

    /**
     * 自定义心跳事件编码
     */
    int HEARTBEAT_BEHAVIOR_ID = 10030;
}
