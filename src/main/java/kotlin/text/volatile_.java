/*
 * Empty class extending strictfp_; interface_ extends it in turn.
 */
package kotlin.text;

class volatile_ extends strictfp_ {

}
