package com.torbeRel.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the splash images from the assets. The file_* assets are keyed; the key is not applied
 * here: the bytes come back as stored, or null when the asset is absent or unreadable.
 */
public final class AssetLoader {
   public static byte[] load(Context context, String name, String key) {
      InputStream in = null;
      try {
         in = context.getAssets().open(name);
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buffer = new byte[4096];
         for(int count = in.read(buffer); count > 0; count = in.read(buffer)) {
            out.write(buffer, 0, count);
         }

         return out.toByteArray();
      } catch (IOException e) {
         return null;
      } finally {
         if(in != null) {
            try {
               in.close();
            } catch (IOException e) {
               // already read
            }
         }
      }
   }
}
