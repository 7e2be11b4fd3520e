package kotlin.text;

/**
 * Extends transient_ and adds no members; instanceof_ builds on it.
 */
class implements_ extends transient_ {
}
