/*
 * TaggedValue subclass adding type constants 0, 1 and 2; its constructors only forward to the
 * parent.
 */
package unnamed;

public class TaggedValueTypes extends TaggedValue {

   public static final int TYPE_NONE = 0;
   public static final int TYPE_PRIMARY = 1;
   public static final int TYPE_SECONDARY = 2;

   public TaggedValueTypes(int value) {
      super(value);
   }

   public TaggedValueTypes(int value, Object tag) {
      super(value, tag);
   }
}
