/*
 * Adds static do__3, which returns true only when two chars are equal by ==.
 */
package kotlin.text;

class extends_ extends default_ {
    public static final boolean do__3(char $this$fastEqual, char other) {
        return $this$fastEqual == other;
    }
}
