// Stands in for the MobTech SDK's entry class (com.mob.do_), which no registry serves: MobTechWakeupListener's
// switch for MobTech's wake-up; with no MobTech service here, the switch is kept and nothing else follows.
package com.mob;

public class do_ {
    private static volatile boolean enabled;

    public static void do__15(boolean enable, Object callback) {
        enabled = enable;
    }
}
