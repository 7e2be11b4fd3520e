/*
 * Public final class extending synchronized_ and declaring no members of its own.
 */
package kotlin.text;

public final class package_ extends synchronized_ {

}
