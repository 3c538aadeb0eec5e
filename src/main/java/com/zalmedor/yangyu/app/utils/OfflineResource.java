/*
 * Copies the shared text model and the speech model of one voice from assets/tts/ into the app's
 * files/tts folder. A file already there is never copied again. Any failure is thrown as an
 * IOException from the constructor.
 */
package com.zalmedor.yangyu.app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 离线语音合成资源: 把某个发音人的文本模型和声学模型从 assets/tts/ 复制到应用目录,供合成引擎读取
 */
public class OfflineResource {

    public OfflineResource(Context context, String voiceType) throws IOException {
        File dir = new File(context.getFilesDir(), "tts");
        // Fails only when the folder is missing and cannot be created.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        for (String name : new String[]{"text_model.dat", "speech_" + voiceType + ".dat"}) {
            File out = new File(dir, name);
            if (!out.isFile()) {
                // Each model is written under a .tmp name and renamed only after a full copy, so
                // the real name never holds half a file. A broken copy leaves the real file
                // absent, and the next run copies it again.
                File tmp = new File(dir, name + ".tmp");
                copy(context.getAssets().open("tts/" + name), tmp);
                if (!tmp.renameTo(out)) {
                    throw new IOException("cannot rename " + tmp);
                }
            }
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        // try-with-resources closes both the asset stream and the file, also when read or write
        // throws.
        try (InputStream is = in; OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
    }
}
