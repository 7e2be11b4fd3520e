/*
 * Public final class extending extends_, inheriting its static do__3 char comparison and adding
 * nothing.
 */
package kotlin.text;

public final class boolean_ extends extends_ {
}
