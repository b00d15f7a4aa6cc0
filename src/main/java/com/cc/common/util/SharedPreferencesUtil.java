/*
 * Wraps one SharedPreferences file and a single Editor created at construction; every add and
 * delete method writes through that shared editor and commits synchronously. The default
 * constructor opens the file "puzzle" in private mode. Getters return the given default when a key
 * is absent; in their fallback branch with no SharedPreferences, getString, getInt and getLong
 * return empty or zero instead of the default, while getBoolean returns the default.
 */
package com.cc.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class SharedPreferencesUtil {
    private SharedPreferences sp;
    private Editor editor;
    private String name = "puzzle";
    private int mode = Context.MODE_PRIVATE;

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(name, mode);
        editor = sp.edit();
    }

    /**
     * The arguments shadow the fields, so the fields keep their defaults while this instance opens
     * the named file.
     */
    public SharedPreferencesUtil(Context context, String name, int mode) {
        sp = context.getSharedPreferences(name, mode);
        editor = sp.edit();
    }

    public void add(Map<String, String> map) {
        Iterator<String> keys = map.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = map.get(key);
            editor.putString(key, value);
        }
        // One synchronous commit covers every entry in the map.
        editor.commit();
    }

    public void addString(String key, String value) {
        // Null or empty keys are ignored without writing anything.
        if(TextUtils.isEmpty(key)){
            return;
        }
        editor.putString(key, value);
        editor.commit();
    }

    public void addInt(String key, int value) {
        if(TextUtils.isEmpty(key)){
            return;
        }
        editor.putInt(key, value);
        editor.commit();
    }

    public void addBoolean(String key, boolean value) {
        if(TextUtils.isEmpty(key)){
            return;
        }
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void addLong(String key, long value) {
        if(TextUtils.isEmpty(key)){
            return;
        }
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Clears the whole file, including keys kept there by other users of the default file, such as
     * the rating counter and flag.
     */
    public void deleteAll() throws Exception {
        editor.clear();
        editor.commit();
    }

    public void delete(String key) throws Exception {
        editor.remove(key);
        editor.commit();
    }

    public String get(String key) {
        if (sp != null) {
            return sp.getString(key, "");
        } else {
            return "";
        }
    }

    public String getString(String key, String def) {
        if (sp != null) {
            return sp.getString(key, def);
        } else {
            return "";
        }
    }

    public int getInt(String key) {
        if (sp != null) {
            return sp.getInt(key, 0);
        } else {
            return 0;
        }
    }

    public int getInt(String key, int def) {
        if (sp != null) {
            return sp.getInt(key, def);
        } else {
            return 0;
        }
    }

    public long getLong(String key, long def) {
        if (sp != null) {
            return sp.getLong(key, def);
        } else {
            return 0;
        }
    }

    public boolean getBoolean(String key, boolean def) {
        if (sp != null) {
            return sp.getBoolean(key, def);
        } else {
            return def;
        }
    }

    /**
     * The editor is shared, so puts made through it stay pending until any add or delete method
     * commits them.
     */
    public Editor getEditor() {
        return editor;
    }
}
