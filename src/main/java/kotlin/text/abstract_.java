/*
 * Empty class extending private_; continue_ extends it in turn.
 */
package kotlin.text;

class abstract_ extends private_ {

}
