/*
 * Immutable name and value pair; toString gives, for example, "id = 5" for ("id", 5).
 */
package unnamed;

public class NameValuePair<T> {
	
	public final String name;
	public final T value;
	
	public NameValuePair(String name, T value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return name + " = " + value;
	}
	
}
