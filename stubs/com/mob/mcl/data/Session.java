// Stand-in for MobTech MCL's request session (com.mob.mcl.data.Session): its callers only pass it along.
package com.mob.mcl.data;

public class Session {
}
