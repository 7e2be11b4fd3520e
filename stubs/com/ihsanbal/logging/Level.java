// Stand-in for ihsanbal's LoggingInterceptor Level (com.github.ihsanbal:LoggingInterceptor, JitPack only): how much to log.
package com.ihsanbal.logging;

public enum Level {
    BASIC
}
