/*
 * Root of this class chain with no members; extends_ builds on it.
 */
package kotlin.text;

class default_ {

}
