/*
 * Wakeup listener whose type is "mobtech". setEnable passes the flag to the library and then
 * reports an "sdk_pull_alive_init" event.
 */
package unnamed;

public class MobTechWakeupListener extends AbstractWakeupListener {

    @Override
    public void setEnable(boolean enable) {
        com.mob.do_.do__15(enable, null);
        reportEvent("sdk_pull_alive_init", getType());
    }

    @Override
    protected String getType() {
        return "mobtech";
    }
}
