package event;

import java.io.File;

/**
 * Result of one piece save: code says what it reports, index is the 1-based piece, file the
 * written file (null when the save failed).
 */
public class ImageSavedEvent {
    public int code;
    public int index;
    public int flag;
    public File file;

    public ImageSavedEvent(int code, int index, int flag) {
        this.code = code;
        this.index = index;
        this.flag = flag;
    }
}
