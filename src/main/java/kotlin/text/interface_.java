/*
 * Empty class extending volatile_; protected_ extends it in turn.
 */
package kotlin.text;

class interface_ extends volatile_ {

}
