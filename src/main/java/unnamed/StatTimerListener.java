/*
 * Timer callback that receives one of the action codes START, RESTART or STOP.
 */
package unnamed;

interface StatTimerListener {

    int START = 1;
    int RESTART = 3;
    int STOP = 2;

    /**
     * 计时器事件回调
     */
    void onTimerEvent(int action);
}
