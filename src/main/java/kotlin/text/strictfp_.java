/*
 * Empty class extending strictfp_'s parent continue_; volatile_ extends it in turn.
 */
package kotlin.text;

class strictfp_ extends continue_ {

}
