package event;

import android.graphics.Bitmap;

/**
 * Crop screen event: type picks the action, and the field that type uses carries its value
 * (bitmap for 1001, color for 1002, colors for 1006/1007, flag for 1009).
 */
public class MaskEvent {
    public int type;
    public Bitmap bitmap;
    public int color;
    public Integer[] colors;
    public boolean flag;

    public MaskEvent(int type) {
        this.type = type;
    }

    public MaskEvent(int type, Bitmap bitmap) {
        this.type = type;
        this.bitmap = bitmap;
    }

    public MaskEvent(int type, int color) {
        this.type = type;
        this.color = color;
    }

    public MaskEvent(int type, Integer[] colors) {
        this.type = type;
        this.colors = colors;
    }

    public MaskEvent(int type, boolean flag) {
        this.type = type;
        this.flag = flag;
    }
}
