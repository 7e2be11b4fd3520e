/*
 * Empty class with no superclass but Object; abstract_ extends it.
 */
package kotlin.text;

class private_ {
}
