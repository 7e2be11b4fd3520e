package kotlin.text;

/**
 * Extends protected_ and adds no members, ending the private_ chain.
 */
class transient_ extends protected_ {
}
