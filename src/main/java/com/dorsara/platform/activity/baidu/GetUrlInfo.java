/*
 * Turns a JSON response text into values. parse reads the top-level object, find walks a dotted
 * key path, and toObject or toList convert the result to the requested class. Entities are filled
 * by reflection, recursing through toField for nested objects and List fields. Bad JSON or a
 * missing path yields null, but a non-numeric number text or a class without a no-argument
 * constructor throws.
 */
package com.dorsara.platform.activity.baidu;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析接口返回的 JSON 文本: 按键名或 "a.b.c" 路径取值, 对象按字段名(JSON 键 = 字段名)映射为实体
 */
public class GetUrlInfo {

	/**
	 * 取对象; 文本不是 JSON 对象或路径上无值时返回 null
	 */
	public <T> T getObject(Class<T> c, String response, String key) {
		return toObject(c, find(parse(response), key));
	}

	/**
	 * 取列表; 文本不是 JSON 对象或路径上不是数组时返回 null
	 */
	public <T> List<T> getList(Class<T> c, String response, String key) {
		return toList(c, find(parse(response), key));
	}

	private static JSONObject parse(String response) {
		try {
			return new JSONObject(response);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 按点分路径逐层取值
	 */
	private static Object find(JSONObject json, String path) {
		if (json == null) {
			return null;
		}
		// A key with no dot is a one-step path. For "data.list", the value under "data" must be an
		// object. split drops trailing empty parts, so "data." works like "data".
		String[] keys = path.split("\\.");
		Object value = json;
		for (String key : keys) {
			if (!(value instanceof JSONObject)) {
				return null;
			}
			// opt gives null for an absent key. A missing middle step then fails the instanceof
			// check, and a missing last step is returned as null.
			value = ((JSONObject) value).opt(key);
		}
		return value;
	}

	private static <T> List<T> toList(Class<T> c, Object value) {
		if (!(value instanceof JSONArray)) {
			return null;
		}
		JSONArray array = (JSONArray) value;
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			// Each element is converted separately. Null elements stay as null entries, so the
			// list keeps the array's length and order.
			list.add(toObject(c, array.opt(i)));
		}
		return list;
	}

	@SuppressWarnings("unchecked")
	private static <T> T toObject(Class<T> c, Object value) {
		// JSONObject.NULL is how the parser marks a JSON null; here it counts as absent.
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		if (c == String.class) {
			// Any value can become text: a number gives its decimal string and a nested object
			// gives its JSON text.
			return (T) value.toString();
		}
		if (c == Boolean.class || c == boolean.class) {
			if (value instanceof Boolean) {
				return (T) value;
			}
			// A number is true unless it is zero. Text is true only for "true" in any case or "1",
			// so "yes" gives false.
			if (value instanceof Number) {
				return (T) Boolean.valueOf(((Number) value).intValue() != 0);
			}
			String s = value.toString().trim();
			return (T) Boolean.valueOf("true".equalsIgnoreCase(s) || "1".equals(s));
		}
		// A char target also comes here and ends in the exception at the end of toNumber.
		if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
			return (T) toNumber(c, value);
		}
		// A value that already has the wanted type, such as a JSONArray requested as JSONArray, is
		// returned unchanged.
		if (c.isInstance(value)) {
			return (T) value;
		}
		if (!(value instanceof JSONObject)) {
			return null;
		}
		return toBean(c, (JSONObject) value);
	}

	private static Object toNumber(Class<?> c, Object value) {
		// Parsing the text accepts both JSON numbers and numeric strings. For example, "12.7" read
		// as int gives 12, because intValue drops the fraction.
		String s = value.toString().trim();
		if (s.length() == 0) {
			return null;
		}
		BigDecimal n = new BigDecimal(s);
		if (c == Integer.class || c == int.class) {
			return n.intValue();
		}
		if (c == Long.class || c == long.class) {
			return n.longValue();
		}
		if (c == Double.class || c == double.class) {
			return n.doubleValue();
		}
		if (c == Float.class || c == float.class) {
			return n.floatValue();
		}
		if (c == Short.class || c == short.class) {
			return n.shortValue();
		}
		if (c == BigDecimal.class) {
			return n;
		}
		throw new IllegalArgumentException("can't map " + s + " to " + c.getName());
	}

	private static <T> T toBean(Class<T> c, JSONObject json) {
		try {
			Constructor<T> cons = c.getDeclaredConstructor();
			// setAccessible lets a private no-argument constructor be used.
			cons.setAccessible(true);
			T bean = cons.newInstance();
			// Fields of every superclass up to Object are filled as well. A field that is static
			// or final is skipped.
			for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
				for (Field f : k.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
						continue;
					}
					Object v = json.opt(f.getName());
					Object fv = toField(f.getGenericType(), v);
					// A null result leaves the field as the constructor set it, so an absent key
					// never clears a default.
					if (fv != null) {
						f.setAccessible(true);
						f.set(bean, fv);
					}
				}
			}
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("can't map " + c.getName(), e);
		}
	}

	private static Object toField(Type type, Object value) {
		if (type instanceof ParameterizedType) {
			ParameterizedType p = (ParameterizedType) type;
			// Only List fields get per-element conversion. For any other generic type the raw
			// class is converted like a plain field. The cast assumes the element type is a plain
			// class, as in List<Item>.
			if (List.class.isAssignableFrom((Class<?>) p.getRawType())) {
				return toList((Class<?>) p.getActualTypeArguments()[0], value);
			}
			type = p.getRawType();
		}
		return toObject((Class<?>) type, value);
	}
}
