// Stand-in for MobTech MCL's TCP packet (com.mob.mcl.tcp.Packet): the header fields and body that requests and replies carry.
package com.mob.mcl.tcp;

public class Packet {
    public long id;
    public int size;
    public int code;
    public String body;
}
