// Stand-in for the native sand engine (libsandengine / libsandtest): a Robolectric shadow of Engine's native methods.
package com.brasanex.sandbox.sand;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads config's settings arrays as id/value pairs, and the packets that Engine, Main, Sand and
 * Settings send as a stream of commands: 100 to 110 (the settings, 100 being the zoom), 7 (zoom),
 * 10 (save to a slot) and 11 (load a slot) take one value, 201 to 203 (touches) take three, any
 * other code none.
 */
@Implements(Engine.class)
public class ShadowEngine extends ShadowGLSurfaceView {

    public static final Map<Short, Short> settings = new TreeMap<>();
    public static final List<short[]> arrays = new ArrayList<>();
    public static final List<Short> forces = new ArrayList<>();
    public static int pauses;

    public static void reset() {
        settings.clear();
        arrays.clear();
        forces.clear();
        pauses = 0;
    }

    @Implementation
    protected static void config(int width, int height, short[] array, short len) {
        // a settings array: id/value pairs, after a leading count of 14 where there is one
        for (int i = array[0] == 14 ? 1 : 0; i + 1 < len; i += 2) settings.put(array[i], array[i + 1]);
    }

    @Implementation
    protected static void sendarray(short[] array, short len) {
        arrays.add(array.clone());
        run(array, len);
    }

    @Implementation
    protected static void force(short key) {
        forces.add(key);
    }

    @Implementation
    protected static int getzoom() {
        return settings.containsKey((short) 100) ? settings.get((short) 100) : 0;
    }

    @Implementation
    protected static void pause() {
        pauses++;
    }

    private static void run(short[] a, int len) {
        for (int i = 0; i < len; ) {
            short code = a[i];
            if (code >= 201 && code <= 203) {
                i += 4;
            } else if (i + 1 < len && (code >= 100 && code <= 110 || code == 7 || code == 10 || code == 11)) {
                short value = a[i + 1];
                if (code == 10) save(value);
                else if (code == 11) load(value);
                else settings.put(code == 7 ? (short) 100 : code, value);
                i += 2;
            } else {
                i++;
            }
        }
    }

    private static File slotFile(short slot) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "save" + slot);
    }

    private static void save(short slot) {
        try (FileWriter out = new FileWriter(slotFile(slot))) {
            for (Map.Entry<Short, Short> e : settings.entrySet()) {
                out.write(e.getKey() + " " + e.getValue() + "\n");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void load(short slot) {
        if (!slotFile(slot).exists()) return;
        try (BufferedReader in = new BufferedReader(new FileReader(slotFile(slot)))) {
            settings.clear();
            for (String line; (line = in.readLine()) != null; ) {
                String[] pair = line.split(" ");
                settings.put(Short.valueOf(pair[0]), Short.valueOf(pair[1]));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
