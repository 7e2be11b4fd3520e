package kotlin.text;

/**
 * Extends protected_ and adds no members; implements_ builds on it.
 */
class transient_ extends protected_ {
}
