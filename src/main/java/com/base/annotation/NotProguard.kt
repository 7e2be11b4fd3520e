package com.base.annotation

/**
 * Marks a class that obfuscation must keep as it is, such as a model read by Gson.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class NotProguard
