/*
 * Converts between JSON text and plain Java structures in two layers. The lower layer uses
 * org.json to turn text into nested HashMap and ArrayList values and back, and to pretty-print
 * JSON with tab indentation. The upper layer works on arbitrary objects by reflection. toJson
 * reduces an object to maps, lists and scalars with toSerializable and then reuses toJsonString.
 * fromJson parses text with parseJsonToMap and rebuilds an instance of the requested class with
 * convertValue. Both layers spot a top-level JSON array by its brackets and carry it under the key
 * "fakelist", and failures are logged through Logger and become empty strings, empty maps or null.
 */
package com.mob.tools.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

import com.mob.tools.Logger;

public class JsonUtils2
{
	/**
	 * Returns a mutable map for any input. Null, empty or unparsable text all give an empty map,
	 * so callers cannot tell an empty object from a failure. The type T is unchecked: the values
	 * are really the scalars org.json produces, nested HashMaps or ArrayLists.
	 */
	public <T> HashMap<String, T> parseJsonToMap(String json)
	{
		if (json == null || json.isEmpty())
		{
			return new HashMap<String, T>();
		}
		try
		{
			// 如果传过来的字符串是以"["开始且以"]"结尾，说明是一个纯数组的JSON串，那么给他定义一个假key值
			if (json.startsWith("[") && json.endsWith("]"))
			{
				// JSONObject only parses an object, so "[1,2]" becomes {"fakelist":[1,2]};
				// fromJson depends on this exact key to unwrap the list again.
				json = "{\"fakelist\":" + json + "}";
			}
			JSONObject jsonObject = new JSONObject(json);
			return toMap(jsonObject);
		}
		catch (Throwable t)
		{
			// The input text is logged before the error so the failing JSON can be seen.
			Logger.getInstance().d(json);
			Logger.getInstance().e(t);
			return new HashMap<String, T>();
		}
	}

	/**
	 * Recursively copies a JSONObject into a HashMap, turning nested objects into HashMaps and
	 * arrays into ArrayLists. Keys whose value is JSON null are left out entirely rather than
	 * stored as null, so get and containsKey both treat them as absent.
	 */
	@SuppressWarnings("unchecked")
	private <T> HashMap<String, T> toMap(JSONObject object) throws Throwable
	{
		HashMap<String, T> map = new HashMap<String, T>();

		Iterator<String> keysItr = object.keys();
		while (keysItr.hasNext())
		{
			String key = keysItr.next();
			Object value = object.opt(key);
			if (JSONObject.NULL.equals(value))
			{
				value = null;
			}
			if (value != null)
			{
				if (value instanceof JSONObject)
				{
					value = (T) toMap((JSONObject) value);
				}
				else if (value instanceof JSONArray)
				{
					value = (T) toList((JSONArray) value);
				}
				map.put(key, (T) value);
			}
		}
		return map;
	}

	/**
	 * Recursive counterpart of toMap for arrays; element order is kept, and nested objects and
	 * arrays are converted the same way.
	 */
	private ArrayList<Object> toList(JSONArray array) throws Throwable
	{
		ArrayList<Object> list = new ArrayList<Object>();
		int total = array.length();
		for (int i = 0; i < total; i++)
		{
			Object value = array.opt(i);
			if (value instanceof JSONObject)
			{
				value = toMap((JSONObject) value);
			}
			else if (value instanceof JSONArray)
			{
				value = toList((JSONArray) value);
			}
			list.add(value);
		}
		return list;
	}

	/**
	 * Writes a map built from HashMaps, ArrayLists and scalars back to compact JSON text; any
	 * failure is logged and gives an empty string.
	 */
	public <T> String toJsonString(HashMap<String, T> map)
	{
		try
		{
			JSONObject jsonObject = toJsonObject(map);
			if (jsonObject == null)
			{
				return "";
			}
			else
			{
				return jsonObject.toString();
			}
		}
		catch (Throwable t)
		{
			Logger.getInstance().e(t);
		}
		return "";
	}

	/**
	 * Only HashMap, ArrayList and the arrays accepted by isPrimitiveArray are converted here;
	 * every other value, including other Map or List implementations, is passed to JSONObject.put
	 * unchanged.
	 */
	private <T> JSONObject toJsonObject(HashMap<String, T> map) throws Throwable
	{
		JSONObject jsonObject = new JSONObject();
		Iterator<Entry<String, T>> entriesItr = map.entrySet().iterator();
		while (entriesItr.hasNext())
		{
			Entry<String, Object> entry = (Entry<String, Object>) entriesItr.next();
			Object value = entry.getValue();
			if (value instanceof HashMap)
			{
				value = toJsonObject((HashMap<String, Object>) value);
			}
			else if (value instanceof ArrayList)
			{
				value = toJsonArray((ArrayList<Object>) value);
			}
			else if (isPrimitiveArray(value))
			{
				ArrayList<?> primitiveList = primitiveArrayToList(value);
				value = toJsonArray((ArrayList<Object>) primitiveList);
			}
			jsonObject.put(entry.getKey(), value);
		}
		return jsonObject;
	}

	/**
	 * String[] is accepted beside the eight primitive array types so that string arrays are also
	 * emitted as JSON arrays.
	 */
	private boolean isPrimitiveArray(Object object)
	{
		return object instanceof byte[] 
			|| object instanceof short[] 
			|| object instanceof int[]
			|| object instanceof long[] 
			|| object instanceof float[] 
			|| object instanceof double[] 
			|| object instanceof char[] 
			|| object instanceof boolean[] 
			|| object instanceof String[];
	}

	/**
	 * Boxes each element into a new list of the matching wrapper type, e.g. int[]{1,2} becomes
	 * [Integer 1, Integer 2]; a String[] is copied into a new ArrayList. Any other input gives
	 * null, so callers test with isPrimitiveArray first.
	 */
	private ArrayList<?> primitiveArrayToList(Object object)
	{
		if (object instanceof byte[])
		{
			ArrayList<Byte> list = new ArrayList<Byte>();
			for (final byte primitive : (byte[]) object)
			{
				list.add(Byte.valueOf(primitive));
			}
			return list;
		}
		else if (object instanceof short[])
		{
			ArrayList<Short> list = new ArrayList<Short>();
			for (final short primitive : (short[]) object)
			{
				list.add(Short.valueOf(primitive));
			}
			return list;
		}
		else if (object instanceof int[])
		{
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (final int primitive : (int[]) object)
			{
				list.add(Integer.valueOf(primitive));
			}
			return list;
		}
		else if (object instanceof long[])
		{
			ArrayList<Long> list = new ArrayList<Long>();
			for (final long primitive : (long[]) object)
			{
				list.add(Long.valueOf(primitive));
			}
			return list;
		}
		else if (object instanceof float[])
		{
			ArrayList<Float> list = new ArrayList<Float>();
			for (final float primitive : (float[]) object)
			{
				list.add(Float.valueOf(primitive));
			}
			return list;
		}
		else if (object instanceof double[])
		{
			ArrayList<Double> list = new ArrayList<Double>();
			for (final double primitive : (double[]) object)
			{
				list.add(Double.valueOf(primitive));
			}
			return list;
		}
		else if (object instanceof char[])
		{
			ArrayList<Character> list = new ArrayList<Character>();
			for (final char primitive : (char[]) object)
			{
				list.add(Character.valueOf(primitive));
			}
			return list;
		}
		else if (object instanceof boolean[])
		{
			ArrayList<Boolean> list = new ArrayList<Boolean>();
			for (final boolean primitive : (boolean[]) object)
			{
				list.add(Boolean.valueOf(primitive));
			}
			return list;
		}
		else if (object instanceof String[])
		{
			return new ArrayList<String>(Arrays.asList(((String[]) object)));
		}
		else
		{
			return null;
		}
	}

	/**
	 * Elements that are HashMap or ArrayList are converted recursively; all others go to
	 * JSONArray.put unchanged, keeping list order.
	 */
	private JSONArray toJsonArray(ArrayList<Object> list) throws Throwable
	{
		JSONArray jsonArray = new JSONArray();
		for (Object object : list)
		{
			if (object instanceof HashMap)
			{
				object = toJsonObject((HashMap<String, Object>) object);
			}
			else if (object instanceof ArrayList)
			{
				object = toJsonArray((ArrayList<Object>) object);
			}
			jsonArray.put(object);
		}

		return jsonArray;
	}

	/**
	 * Pretty-prints JSON by parsing it into maps and lists and rendering them again from an empty
	 * indent, e.g. {"a":1} gives "{\n\t\"a\":1\n}". Because parsing drops null members and HashMap
	 * order is not fixed, the output can omit keys and reorder them, and an array input prints
	 * wrapped in the fakelist object.
	 */
	public String formatJson(String json)
	{
		try
		{
			HashMap<String, Object> map = parseJsonToMap(json);
			return formatMap("", map);
		}
		catch (Throwable t)
		{
			Logger.getInstance().e(t);
			return "";
		}
	}

	/**
	 * Renders one object level. prefix is the indent of the enclosing line, each member is written
	 * one tab deeper, and the closing brace goes back to the enclosing indent. Nested maps and
	 * lists receive the deeper prefix and start right after the key on the same line. Strings are
	 * wrapped in double quotes and other scalars use their toString. An empty map yields "{\n\n}".
	 */
	@SuppressWarnings("unchecked")
	private String formatMap(String prefix, HashMap<String, Object> map)
	{
		StringBuilder jsonString = new StringBuilder();
		jsonString.append("{\n");
		prefix += '\t';
		int count = 0;
		Iterator<Entry<String, Object>> entriesItr = map.entrySet().iterator();
		while (entriesItr.hasNext())
		{
			Entry<String, Object> entry = entriesItr.next();
			// The separator goes before every member except the first, so no trailing comma is
			// written.
			if (count > 0)
			{
				jsonString.append(",\n");
			}
			jsonString.append(prefix);
			jsonString.append('"').append(entry.getKey()).append("\":");
			Object value = entry.getValue();
			if (value instanceof HashMap)
			{
				value = formatMap(prefix, (HashMap<String, Object>) value);
				jsonString.append((String) value);
			}
			else if (value instanceof ArrayList)
			{
				value = formatList(prefix, (ArrayList<Object>) value);
				jsonString.append((String) value);
			}
			else if (value instanceof String)
			{
				jsonString.append('"').append((String) value).append('"');
			}
			else
			{
				jsonString.append(value);
			}
			count++;
		}
		// prefix always ends with the tab added above, so dropping its last character restores the
		// caller's indent.
		jsonString.append('\n').append(prefix.substring(0, prefix.length() - 1)).append('}');
		return jsonString.toString();
	}

	/**
	 * Same layout rules as formatMap, but for arrays: elements go on their own lines one tab
	 * deeper, in list order, and the closing bracket returns to the enclosing indent.
	 */
	@SuppressWarnings("unchecked")
	private String formatList(String prefix, ArrayList<Object> list)
	{
		StringBuilder jsonString = new StringBuilder();
		jsonString.append("[\n");
		prefix += '\t';
		int count = 0;
		Iterator<Object> listItr = list.iterator();
		while (listItr.hasNext())
		{
			Object object = listItr.next();
			if (count > 0)
			{
				jsonString.append(",\n");
			}
			jsonString.append(prefix);
			if (object instanceof HashMap)
			{
				object = formatMap(prefix, (HashMap<String, Object>) object);
				jsonString.append((String) object);
			}
			else if (object instanceof ArrayList)
			{
				object = formatList(prefix, (ArrayList<Object>) object);
				jsonString.append((String) object);
			}
			else if (object instanceof String)
			{
				jsonString.append('"').append((String) object).append('"');
			}
			else
			{
				jsonString.append(object);
			}
			count++;
		}
		jsonString.append('\n').append(prefix.substring(0, prefix.length() - 1)).append(']');
		return jsonString.toString();
	}

	//---------------serialize-------------------------
	public interface JsonConvertible
	{
		/**
		 * Implementations are serialised as whatever getValue returns, reduced again by
		 * toSerializable. On reading, convertValue rebuilds them through a method named valueOf
		 * that receives the parsed JSON value.
		 */
		public Object getValue();
	}
	/**
	 * Serialises any object to JSON text. Only results that reduce to a HashMap or ArrayList are
	 * written; a scalar, null or a failed conversion gives an empty string.
	 */
	public String toJson(Object object)
	{
		Object serializableObject = null;
		try
		{
			serializableObject = toSerializable(object);
		}
		catch (Throwable t)
		{
			Logger.getInstance().e(t);
		}
		if (!(serializableObject instanceof HashMap) && !(serializableObject instanceof ArrayList))
		{
			return "";
		}
		else
		{
			if (serializableObject instanceof ArrayList)
			{
				// toJsonString only writes objects, so a list is first written as {"list":[...]}
				// and then cut back out of that text.
				String key = "list";
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put(key, serializableObject);
				String json = toJsonString(map);
				// Skipping key.length() + 4 = 8 characters removes the leading {"list": and
				// dropping the last character removes the closing brace, so {"list":[1,2]} becomes
				// [1,2]; this depends on the compact output of JSONObject.toString.
				int startIndex = key.length() + 4;
				return json.substring(startIndex, json.length() - 1).trim();
			}
			else
			{
				return toJsonString((HashMap<String, Object>) serializableObject);
			}
		}
	}

	/**
	 * 把对象转为为可以被序列化的类型
	 */
	private Object toSerializable(Object object) throws Throwable
	{
		// Produces a tree of only scalars, HashMaps and ArrayLists. Null and scalars fall through
		// unchanged to the final return. The enum, Map and field branches return their new HashMap
		// directly, while the convertible, array and collection branches reassign object and fall
		// through.
		if (object == null ||
		    object.getClass().isPrimitive() ||
		    object instanceof String ||
		    object instanceof Number ||
		    object instanceof Character ||
		    object instanceof Boolean)
		{
			// 无需处理的类型
		}
		else if (object instanceof JsonConvertible)
		{
			// 统一进行值的处理
			Object value = ((JsonConvertible)object).getValue();
			object = toSerializable(value);
		}
		else if (object instanceof Enum)
		{
			// JSON对象类型化处理，枚举类型，值为枚举常量字符串
			HashMap<String, Object> json = new HashMap<String, Object>();
			// An enum becomes a one-entry object such as {"enum":"RED"}, the shape convertValue
			// expects when reading an enum back.
			json.put("enum", ((Enum<?>) object).name());
			return json;
		}
		else if (object.getClass().isArray())
		{
			// 调用自己，把数组元素转换后放入列表，并返回
			int len = Array.getLength(object);
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < len; i++)
			{
				// Array.get boxes primitive elements, so int[] and Object[] are handled by the
				// same loop.
				Object value = Array.get(object, i);
				list.add(toSerializable(value));
			}
			object = list;
		}
		else if (object instanceof Collection)
		{
			// 调用自己，把元素转换后的值放入，并返回
			Collection coll = (Collection) object;
			ArrayList<Object> list = new ArrayList<Object>();
			for (Iterator itr = coll.iterator(); itr.hasNext();)
			{
				list.add(toSerializable(itr.next()));
			}
			object = list;
		}
		else if (object instanceof Map)
		{
			// 调用自己，把值转换后放入，并返回
			Map map = (Map) object;
			HashMap<String, Object> json = new HashMap<String, Object>();
			for (Iterator itr = map.entrySet().iterator(); itr.hasNext();)
			{
				Entry entry = (Entry) itr.next();
				Object key = entry.getKey();
				// Entries with non-String keys are dropped, since JSON keys are strings, so a
				// Map<Integer,String> serialises to an empty object.
				if (!(key instanceof String))
				{
					continue;
				}
				Object value = entry.getValue();
				json.put((String) key, toSerializable(value));
			}
			return json;
		}
		else
		{
			// 按照字段把属性值转换后放入Map中，并返回
			Class clazz = object.getClass();
			// 处理类继承的情况，父类排在前面
			ArrayList<Class> clses = new ArrayList<Class>();
			// Inserting each class at the front builds the chain from the topmost superclass below
			// Object down to the runtime class.
			while (!clazz.equals(Object.class))
			{
				clses.add(0, clazz);
				clazz = clazz.getSuperclass();
			}
			// 收集各类的字段，子类同名字段后放入，会覆盖父类字段的值
			ArrayList<Field> fields = new ArrayList<Field>();
			for (Class cls : clses)
			{
				Field[] clsFields = cls.getDeclaredFields();
				for (Field field : clsFields)
				{
					// 过滤静态字段
					int modifier = field.getModifiers();
					if (Modifier.isStatic(modifier))
					{
						continue;
					}
					// 过滤名称含有$的字段
					if (field.getName().contains("$"))
					{
						continue;
					}
					fields.add(field);
				}
			}
			HashMap<String, Object> json = new HashMap<String, Object>();
			for (Field field : fields)
			{
				// setAccessible lets private and protected fields be read; each field value is
				// reduced recursively by the same rules.
				field.setAccessible(true);
				Object value = field.get(object);
				json.put(field.getName(), toSerializable(value));
			}
			return json;
		}
		return object;
	}

	//---------------deserialize-------------------------
	public <T> T fromJson(String json, Class<T> clazz)
	{
		// Rebuilds an instance of clazz from JSON text; any failure is logged and gives null.
		// Empty or unparsable text parses to an empty map, which still goes to convertValue.
		HashMap<String, Object> map = parseJsonToMap(json);
		Object jsonObject = map;
		// Same bracket test as parseJsonToMap, used to take the list back out from under fakelist.
		if (json != null && json.startsWith("[") && json.endsWith("]"))
		{
			jsonObject = map.get("fakelist");
		}
		T object = null;
		try
		{
			// Only type arguments on clazz's direct generic superclass are used, e.g. class
			// FooList extends ArrayList<Foo> gives [Foo]. For ArrayList.class itself the argument
			// is a type variable, which convertValue treats like no type, so elements stay as
			// parsed.
			Type genericSuperclass = clazz.getGenericSuperclass();
			Type[] parameterizedTypes = null;
			if (genericSuperclass instanceof ParameterizedType)
			{
				parameterizedTypes = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
			}
			object = convertValue(jsonObject, clazz, parameterizedTypes);
		}
		catch (Throwable t)
		{
			Logger.getInstance().e(t);
		}

		return object;
	}

	/**
	 * 转换值，返回clazz的实例
	 */
	private <T> T convertValue(Object value, Class<T> clazz, Type[] parameterizedTypes) throws Throwable
	{
		// 基本值的处理
		if (clazz.isPrimitive() || Number.class.isAssignableFrom(clazz) || clazz.equals(Character.class))
		{
			// Values are rebuilt by parsing String.valueOf(value). An Integer 42 read as long
			// gives 42L, while a parsed 3.5 read as int makes Integer.valueOf throw. boolean.class
			// gets true only for the text "true", but Boolean.class takes the String/Boolean
			// branch below and comes back unchanged.
			if (clazz.equals(boolean.class) || clazz.equals(Boolean.class))
			{
				return (T) Boolean.valueOf("true".equals(String.valueOf(value)));
			}
			else if (clazz.equals(char.class) || clazz.equals(Character.class))
			{
				// Takes the first character of the text; an empty string makes charAt throw.
				return (T) Character.valueOf(String.valueOf(value).charAt(0));
			}
			else if (clazz.equals(byte.class) || clazz.equals(Byte.class))
			{
				return (T) Byte.valueOf(String.valueOf(value));
			}
			else if (clazz.equals(short.class) || clazz.equals(Short.class))
			{
				return (T) Short.valueOf(String.valueOf(value));
			}
			else if (clazz.equals(int.class) || clazz.equals(Integer.class))
			{
				return (T) Integer.valueOf(String.valueOf(value));
			}
			else if (clazz.equals(long.class) || clazz.equals(Long.class))
			{
				return (T) Long.valueOf(String.valueOf(value));
			}
			else if (clazz.equals(float.class) || clazz.equals(Float.class))
			{
				return (T) Float.valueOf(String.valueOf(value));
			}
			else
			{
				// double, Double and every other type that reaches this branch are parsed with
				// Double.valueOf.
				return (T) Double.valueOf(String.valueOf(value));
			}
		}
		else if (JsonConvertible.class.isAssignableFrom(clazz))
		{
			// Looks up the class through ReflectUtils and calls a method named valueOf with the
			// raw parsed value; any failure gives null instead of stopping the whole conversion.
			try
			{
				Class<?> cls = ReflectUtils.forName(clazz.getName());
				return (T) ReflectUtils.invokeMethod(cls, "valueOf", value);
			}
			catch (Throwable t)
			{ 
				return null;
			}
			
		}
		else if (clazz.equals(String.class) || clazz.equals(Boolean.class))
		{
			// String和Boolean直接返回原值
			return (T) value;
		}
		else
		{
			// 枚举、数组和集合的处理
			if (clazz.isEnum())
			{
				// Expects the {"enum":name} map written by toSerializable and resolves the
				// constant by name, so {"enum":"RED"} gives the constant named RED.
				HashMap jsonObject = (HashMap) value;
				Object enumValue = jsonObject.get("enum");
				return (T) Enum.valueOf((Class) clazz, String.valueOf(enumValue));
			}
			else if (clazz.isArray())
			{
				// Builds an array of the component type, converting each parsed element to it in
				// order without type arguments.
				ArrayList list = (ArrayList) value;
				Class arrayType = clazz.getComponentType();
				Object array = Array.newInstance(arrayType, list.size());
				for (int i = 0, size = list.size(); i < size; i++)
				{
					Object item = convertValue(list.get(i), arrayType, null);
					Array.set(array, i, item);
				}
				return (T) array;
			}
			else if (Collection.class.isAssignableFrom(clazz))
			{
				// 创建集合
				Collection collection = (Collection) clazz.newInstance();
				// The collection comes from clazz.newInstance, so clazz must be a concrete class
				// with a no-argument constructor. Only the first type argument is used. A Class
				// other than Object converts each element, and a ParameterizedType converts with
				// its raw type and its own arguments. Anything else (none, Object or a type
				// variable) keeps the parsed element.
				Type arrayType = (parameterizedTypes != null && parameterizedTypes.length > 0) ? parameterizedTypes[0] : null; // 默认泛型类型
				ArrayList list = (ArrayList) value;
				// 遍历集合，判断List中的元素情况：1）原始类型，则无需转换；2）API 基础类型，原始类型，则还需要从类创建基本类型；3）基本类型，则从类创建
				for (int i = 0, size = list.size(); i < size; i++)
				{
					if (arrayType != null && arrayType instanceof Class && !arrayType.equals(Object.class)) 
					{
						// API基础类型，创建基本类型的对象，按照字段赋值
						Object item = convertValue(list.get(i), (Class) arrayType, null);
						collection.add(item);
					}
					else if (arrayType != null && arrayType instanceof ParameterizedType)
					{
						// 基础类型，具有泛型数据，那么按照类定义即可
						ParameterizedType pt = (ParameterizedType) arrayType;
						Type[] types = pt.getActualTypeArguments();
						Class clz = (Class) pt.getRawType();
						Object item = convertValue(list.get(i), clz, types);
						collection.add(item);
					}
					else 
					{
						// 默认数据，那么按照JSON解析即可
						collection.add(list.get(i));
					}
				}
				return (T) collection;
			}
			else if (Map.class.isAssignableFrom(clazz))
			{
				// 创建集合
				Map map = (Map) clazz.newInstance();
				
				Type keyType = null, valueType = null; // 默认泛型类型
				// Key and value types are used only when both type arguments are present. Parsed
				// keys are strings, so a key type of Integer turns "5" into 5 through the numeric
				// branch.
				if (parameterizedTypes != null && parameterizedTypes.length > 1)
				{
					keyType = parameterizedTypes[0];
					valueType = parameterizedTypes[1];
				}
				
				HashMap jsonObject = (HashMap) value;
				// 遍历集合，判断List中的元素情况：1）原始类型，则无需转换；2）API 基础类型，原始类型，则还需要从类创建基本类型；3）基本类型，则从类创建
				for (Object key : jsonObject.keySet())
				{
					Object keyValue;
					Object objectValue;
					// 处理Key的类型
					if (keyType != null && keyType instanceof Class && !keyType.equals(Object.class)) 
					{
						// API基础类型，创建基本类型的对象，按照字段赋值，注意这里可能是一个集合或者Map
						keyValue = convertValue(key, (Class) keyType, null);
					}
					else if (keyType != null && keyType instanceof ParameterizedType)
					{
						// 基础类型，具有泛型数据，那么按照类定义即可
						ParameterizedType pt = (ParameterizedType) keyType;
						Type[] types = pt.getActualTypeArguments();
						Class clz = (Class) pt.getRawType();
						keyValue = convertValue(key, clz, types);
					}
					else 
					{
						// 默认数据，那么按照JSON解析即可
						keyValue = key;
					}
					// 处理Value的类型
					if (valueType != null && valueType instanceof Class && !valueType.equals(Object.class)) 
					{
						// API基础类型，创建基本类型的对象，按照字段赋值，注意这里可能是一个集合或者Map
						objectValue = convertValue(jsonObject.get(key), (Class) valueType, null);
					}
					else if (valueType != null && valueType instanceof ParameterizedType)
					{
						// 基础类型，具有泛型数据，那么按照类定义即可
						ParameterizedType pt = (ParameterizedType) valueType;
						Type[] types = pt.getActualTypeArguments();
						Class clz = (Class) pt.getRawType();
						objectValue = convertValue(jsonObject.get(key), clz, types);
					}
					else 
					{
						// 默认数据，那么按照JSON解析即可
						objectValue = jsonObject.get(key);
					}
					map.put(keyValue, objectValue);
				}
				return (T) map;
			}
			else
			{
				// 非集合处理：按照字段向对象中赋值
				// 自己定义的类，需要按照字段赋值，首先处理类继承的情况
				ArrayList<Class> clss = new ArrayList<Class>();
				// Unlike toSerializable, this chain runs from clazz upward, so the most derived
				// class declaring a JSON key's name supplies the field.
				Class objectClass = clazz;
				while (!objectClass.equals(Object.class))
				{
					clss.add(objectClass);
					objectClass = objectClass.getSuperclass();
				}
				// 处理类字段覆盖的情况，注意：如果同名字段在子类及父类中都有的话，只取子类中的字段
				HashMap<String, Field> nameFieldMap = new HashMap<String, Field>();
				Field f = null;
				HashMap<String, Object> jsonObject = (HashMap<String, Object>) value;
				for (String key : jsonObject.keySet())
				{
					// Keys with a null value, or with no field declared anywhere in the chain, are
					// skipped, so those fields keep whatever the constructor set.
					if (jsonObject.get(key) != null)
					{
						f = null;
						
						for (Class cls : clss)
						{
							try
							{
								f = cls.getDeclaredField(key);
							}
							catch (Throwable t)
							{
								f = null; // 说明在子类中没有此字段，那么继续回到父类中获取字段
							}
							
							if (f != null)
							{
								nameFieldMap.put(key, f);
								break; // 如果找到字段，说明不在进行父类转移
							}
						}
					}
				}
				
				// 确定字段后进行属性值的赋值
				Object object = ReflectUtils.newInstance(ReflectUtils.getConstructor(clazz));
				// The instance is created through ReflectUtils before any field is set. Each
				// matched field then gets its value converted to its declared class with its
				// declared type arguments, e.g. a List<Foo> field passes [Foo] so its elements
				// become Foo objects.
				for (String key : nameFieldMap.keySet())
				{
					Object v = jsonObject.get(key);
					f = nameFieldMap.get(key);
					Class<?> cls = f.getType();
					Type gType = f.getGenericType();
					// 如果存在泛型元素，那么获取泛型元素，以备解析时使用
					Type[] types = gType instanceof ParameterizedType ? ((ParameterizedType) gType).getActualTypeArguments() : null;
					// setAccessible lets private fields be written.
					f.setAccessible(true);
					f.set(object, convertValue(v, cls, types));
				}
				return (T) object;
			}
		}
	}
}
