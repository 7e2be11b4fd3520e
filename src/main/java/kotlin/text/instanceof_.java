/*
 * Empty class extending implements_; synchronized_ extends it in turn.
 */
package kotlin.text;

class instanceof_ extends implements_ {

}
