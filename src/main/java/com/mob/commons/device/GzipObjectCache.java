/*
 * Keeps a map of string keys to values and persists entries as a gzip-compressed, Java-serialized
 * HashMap in the file ".msas" inside a "Mob" folder under the app's files directory. The singleton
 * reads that file once, when it is built. getCache returns the map loaded then, and saveEntry
 * builds its own map and writes it to the file. Errors are caught and come back as null or false.
 */
package com.mob.commons.device;

import android.content.Context;
import android.text.TextUtils;

import com.mob.commons.StringTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** GZip压缩 */
public class GzipObjectCache {

	private static GzipObjectCache instance;
	private Context context;
	private HashMap<String, Object> cache;

	private GzipObjectCache(Context context) {
		this.context = context;
		cache = new HashMap<String, Object>();
		try {
			HashMap<String, Object> cacheData = (HashMap<String, Object>) readCache(getStoreFile(context, ".msas"));
			if (cacheData != null && cacheData.size() > 0) {
				cache.putAll(cacheData);
			}
		} catch (Throwable t) {
		}
	}

	/**
	 * The Context from the first call is kept. Later calls get the same instance whatever Context
	 * they pass.
	 */
	public synchronized static GzipObjectCache getInstance(Context context) {
		if (instance == null) {
			instance = new GzipObjectCache(context);
		}
		return instance;
	}

	public synchronized HashMap<String, Object> getCache() {
		return cache;
	}

	public synchronized boolean saveEntry(String id, String ext, String altId, String name, boolean support) {
		try {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Null or empty strings are left out, but the support flag is always stored. A call
			// with every string empty still writes a one-entry map.
			if (!TextUtils.isEmpty(id)) {
				map.put(StringTable.getString(69), id);
			}
			if (!TextUtils.isEmpty(ext)) {
				map.put(StringTable.getString(75), ext);
			}
			if (!TextUtils.isEmpty(altId)) {
				map.put(StringTable.getString(70), altId);
			}
			if (!TextUtils.isEmpty(name)) {
				map.put(StringTable.getString(71), name);
			}
			map.put(StringTable.getString(74), support);
			// writeCache deletes and recreates the file, so earlier entries on disk are replaced,
			// not merged.
			return writeCache(getStoreFile(context, ".msas"), map);
		} catch (Throwable t) {
		}
		return false;
	}

	private static File getStoreFile(Context context, String suffix) {
		File file = null;
		try {
			File saveFile;
			String folder = getStoreDir(context);
			if (folder != null) {
				saveFile = new File(folder, suffix);
				if (!saveFile.getParentFile().exists()) {
					saveFile.getParentFile().mkdirs();
				}
				file = saveFile;
			}
		} catch (Throwable t) {
		}
		return file;
	}

	private static String getStoreDir(Context context) {
		// The returned path ends with a separator, and it is returned even if mkdirs fails.
		String baseFolder = context.getFilesDir().getAbsolutePath() + File.separator + "Mob" + File.separator;
		File fileFolder = new File(baseFolder);
		if (!fileFolder.exists()) {
			fileFolder.mkdirs();
		}
		return baseFolder;
	}

	private static Object readCache(File file) {
		Object readObject = null;
		try {
			ObjectInputStream objIn;
			if (file.exists()) {
				// A missing file gives null. A corrupt or unreadable file also gives null, because
				// the exception is caught.
				GZIPInputStream gzipIn = new GZIPInputStream(new FileInputStream(file));
				objIn = new ObjectInputStream(gzipIn);
				readObject = objIn.readObject();
				objIn.close();
			}
		} catch (Throwable t) {
		}
		return readObject;
	}

	private static boolean writeCache(File file, Object cache) {
		try {
			if (file.exists()) {
				file.delete();
			}
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			file.createNewFile();
			GZIPOutputStream gzipOut = new GZIPOutputStream(new FileOutputStream(file));
			ObjectOutputStream objOut = new ObjectOutputStream(gzipOut);
			objOut.writeObject(cache);
			objOut.flush();
			objOut.close();
			return true;
		} catch (Throwable t) {
		}
		return false;
	}
}
