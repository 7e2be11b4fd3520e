/*
 * Mutable pair of an int value and an optional tag object, read and replaced through getters and
 * setters.
 */
package unnamed;

public class TaggedValue {

    /**
     * 存储值
     */
    protected int value;

    /**
     * 可以用来保存附加数据
     */
    protected Object tag;

    public TaggedValue() {
    }

    /**
     * Leaves the tag null; the no-argument constructor also leaves the value at 0.
     */
    public TaggedValue(int value) {
        this(value, null);
    }

    public TaggedValue(int value, Object tag) {
        this.value = value;
        this.tag = tag;
    }


    public int getValue() {
        return value;
    }
    public void setValue(int value) {
        this.value = value;
    }
    public Object getTag() {
        return tag;
    }
    public void setTag(Object tag) {
        this.tag = tag;
    }
}
