/*
 * Empty marker type; the connection code casts listeners to ConnectionManager.
 */
package com.mob.mcl.tcp;

public interface TcpListener {
}
