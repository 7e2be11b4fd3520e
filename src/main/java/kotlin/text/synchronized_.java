/*
 * Empty class extending instanceof_; package_ extends it in turn.
 */
package kotlin.text;

class synchronized_ extends instanceof_ {
}
