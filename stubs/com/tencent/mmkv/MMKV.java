// Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library does not load on the JVM.
// Each store is a file under the root directory, rewritten on every change; only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static File root;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        synchronized (stores) {
            if (!dir.equals(root)) stores.clear();
            root = dir;
        }
        return root.getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String id) {
        return mmkvWithID(id, SINGLE_PROCESS_MODE);
    }

    /**
     * The mode is ignored. Every store lives only in this process, so MULTI_PROCESS_MODE shares
     * nothing across processes, unlike MMKV.
     */
    public static MMKV mmkvWithID(String id, int mode) {
        if (root == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        synchronized (stores) {
            MMKV kv = stores.get(id);
            if (kv == null) {
                kv = new MMKV(new File(root, id));
                stores.put(id, kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, boolean value) { return put(key, value); }
    public boolean encode(String key, int value) { return put(key, value); }
    public boolean encode(String key, long value) { return put(key, value); }
    public boolean encode(String key, String value) { return value == null ? removeValueForKey(key) : put(key, value); }

    public boolean encode(String key, Parcelable value) {
        if (value == null) return removeValueForKey(key);
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key) { return decodeBool(key, false); }
    public boolean decodeBool(String key, boolean defaultValue) { return get(key, Boolean.class, defaultValue); }
    public int decodeInt(String key) { return decodeInt(key, 0); }
    public int decodeInt(String key, int defaultValue) { return get(key, Integer.class, defaultValue); }
    public long decodeLong(String key) { return decodeLong(key, 0L); }
    public long decodeLong(String key, long defaultValue) { return get(key, Long.class, defaultValue); }
    public String decodeString(String key) { return decodeString(key, null); }
    public String decodeString(String key, String defaultValue) { return get(key, String.class, defaultValue); }
    // MMKV is also a SharedPreferences and its Editor.
    public int getInt(String key, int defaultValue) { return decodeInt(key, defaultValue); }
    public String getString(String key, String defaultValue) { return decodeString(key, defaultValue); }
    public MMKV putString(String key, String value) { encode(key, value); return this; }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        byte[] bytes = get(key, byte[].class, null);
        if (bytes == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field creator = tClass.getField("CREATOR");
            return ((Parcelable.Creator<T>) creator.get(null)).createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(tClass + " has no CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }

    public synchronized boolean removeValueForKey(String key) {
        values.remove(key);
        return save();
    }

    public synchronized void clearAll() {
        values.clear();
        save();
    }

    private synchronized boolean put(String key, Object value) {
        values.put(key, value);
        return save();
    }

    /**
     * A key written as another type gives defaultValue here. MMKV keeps no type and would read the
     * stored bytes as the type asked.
     */
    private synchronized <T> T get(String key, Class<T> type, T defaultValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    private void load() {
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            for (int n = in.readInt(); n > 0; n--) {
                String key = in.readUTF();
                switch (in.readByte()) {
                    case 'Z': values.put(key, in.readBoolean()); break;
                    case 'I': values.put(key, in.readInt()); break;
                    case 'J': values.put(key, in.readLong()); break;
                    case 'S': values.put(key, in.readUTF()); break;
                    default: byte[] b = new byte[in.readInt()]; in.readFully(b); values.put(key, b);
                }
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    /**
     * Rewrites the whole file on every change, where MMKV appends to a memory-mapped file. On
     * false, the in-memory value stays changed.
     */
    private boolean save() {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                out.writeUTF(e.getKey());
                Object v = e.getValue();
                if (v instanceof Boolean) { out.writeByte('Z'); out.writeBoolean((Boolean) v); }
                else if (v instanceof Integer) { out.writeByte('I'); out.writeInt((Integer) v); }
                else if (v instanceof Long) { out.writeByte('J'); out.writeLong((Long) v); }
                else if (v instanceof String) { out.writeByte('S'); out.writeUTF((String) v); }
                else { byte[] b = (byte[]) v; out.writeByte('B'); out.writeInt(b.length); out.write(b); }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
