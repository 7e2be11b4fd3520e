/*
 * Empty class extending interface_; transient_ extends it in turn.
 */
package kotlin.text;

class protected_ extends interface_ {

}
