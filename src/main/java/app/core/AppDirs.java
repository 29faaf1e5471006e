package app.core;

import com.ralbenex.longpictures.BaseApp;

import java.io.File;

import app.save.ImageSaver;

/**
 * The app's folders: dcimDir is the album folder DCIM/longpictures, the others are working folders
 * in the app's own storage.
 */
public final class AppDirs {
    public static final File dcimDir = new File(ImageSaver.dcimDir, "longpictures");
    public static final File mergeDir = new File(BaseApp.getContext().getFilesDir(), "merge");
    public static final File imageDir = new File(BaseApp.getContext().getFilesDir(), "image");
    public static final File editDir = new File(BaseApp.getContext().getFilesDir(), "edit");

    public static void ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
