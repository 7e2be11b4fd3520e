/*
 * Empty class extending abstract_; strictfp_ extends it in turn.
 */
package kotlin.text;

class continue_ extends abstract_ {

}
