package com.yk.ammeter.asimplecache;

import android.content.Context;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small disk cache in the context's cache dir (cache/ACache). Each key is one file holding the
 * time it runs out, a line break, and the value; an entry past its time reads as absent.
 */
public class ACache {

    private static final String CACHE_NAME = "ACache";
    private static final String CHARSET = "UTF-8";

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        mCacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), CACHE_NAME));
    }

    /** Keeps value for saveTime seconds. */
    public void put(String key, JSONArray value, int saveTime) {
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        try (FileOutputStream out = new FileOutputStream(newFile(key))) {
            out.write((deadline + "\n" + value.toString()).getBytes(CHARSET));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored array, or null when there is none, it ran out or it does not parse. */
    public JSONArray getAsJSONArray(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try {
            String text = readText(file);
            int split = text.indexOf('\n');
            if (System.currentTimeMillis() > Long.parseLong(text.substring(0, split))) {
                file.delete();
                return null;
            }
            return new JSONArray(text.substring(split + 1));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        return newFile(key).delete();
    }

    private File newFile(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    private static String readText(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            return bytes.toString(CHARSET);
        }
    }
}
