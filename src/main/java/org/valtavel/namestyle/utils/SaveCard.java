/*
 * Writes a bitmap as a PNG with a timestamped name into a shared external folder, creating the
 * folder if needed. The name is kept in the static NameOfFile so the share flow and tests can find
 * the last file written.
 */
package org.valtavel.namestyle.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a card into the "Name Style" folder of the external storage. NameOfFile holds the name of
 * the file written last, which the share intent points at.
 */
public class SaveCard {

    public static String NameOfFile;

    public void Save(Context context, Bitmap bitmap) {
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/Name Style");
        folder.mkdirs();
        // The name is recorded before writing, so after a failed write NameOfFile names a file
        // that may not exist.
        NameOfFile = "NameStyle_" + System.currentTimeMillis() + ".png";
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, NameOfFile));
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            LogUtils.e("SaveCard", "not saved: " + e);
        }
    }
}
