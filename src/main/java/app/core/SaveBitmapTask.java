package app.core;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import com.ralbenex.longpictures.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import bus.EventBusHelper;
import event.ImageSavedEvent;

/**
 * Writes one piece as dir/index.png (or .jpg) and posts ImageSavedEvent 1002 with the file; the
 * task whose index is lastIndex then also posts the given event, which ends the whole save
 * (tasks run one after another, in the order they were started).
 */
public class SaveBitmapTask extends AsyncTask<Bitmap, Void, File> {
    public final File dir;
    public final int index;
    public final int lastIndex;
    public final boolean isPng;
    public final boolean notifyScan;
    public final ImageSavedEvent event;

    public SaveBitmapTask(File dir, int index, int lastIndex, boolean isPng, boolean notifyScan, ImageSavedEvent event) {
        this.dir = dir;
        this.index = index;
        this.lastIndex = lastIndex;
        this.isPng = isPng;
        this.notifyScan = notifyScan;
        this.event = event;
    }

    @Override
    protected File doInBackground(Bitmap... bitmaps) {
        AppDirs.ensureDir(dir);
        File file = new File(dir, index + (isPng ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmaps[0].compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        if (notifyScan) {
            MediaScannerConnection.scanFile(BaseApp.getContext(), new String[]{file.getAbsolutePath()}, null, null);
        }
        return file;
    }

    @Override
    protected void onPostExecute(File file) {
        ImageSavedEvent saved = new ImageSavedEvent(1002, index, 0);
        saved.file = file;
        EventBusHelper.post(saved);
        if (index == lastIndex) {
            event.file = file;
            EventBusHelper.post(event);
        }
    }
}
