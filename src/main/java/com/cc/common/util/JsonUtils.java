/*
 * Static Gson helpers that build a fresh Gson on each call; every parse overload catches any
 * exception and returns null, so callers must null-check results. The Type overloads serve generic
 * targets, which a Class cannot describe.
 */
package com.cc.common.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {
	public static Gson newGson() {
		return new Gson();
	}

	/**
	 * Gson解析，失败时返回 null
	 */
	public static <T> T objectFromJson(final Reader jsonReader, final Class<T> clazz) {
		try {
			return newGson().fromJson(jsonReader, clazz);
		} catch (final Exception e) {
			return null;
		}
	}

	public static <T> T objectFromJson(final Reader jsonReader, final Type type) {
		try {
			return newGson().fromJson(jsonReader, type);
		} catch (final Exception e) {
			return null;
		}
	}

	/**
	 * Gson解析，失败时返回 null
	 */
	public static <T> T objectFromJson(final String json, final Class<T> clazz) {
		try {
			return newGson().fromJson(json, clazz);
		} catch (final Exception e) {
			return null;
		}
	}

	public static <T> T objectFromJson(final String json, final Type type) {
		try {
			return newGson().fromJson(json, type);
		} catch (final Exception e) {
			return null;
		}
	}

	public static String objectToJson(final Object object) {
		return newGson().toJson(object);
	}

	public static List<String> stringListFromJson(String json) {
		// The anonymous TypeToken subclass keeps the List<String> element type for Gson; malformed
		// JSON yields null, not an empty list.
		return JsonUtils.objectFromJson(json, new TypeToken<List<String>>() {
		}.getType());
	}
}
