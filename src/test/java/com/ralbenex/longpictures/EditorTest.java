package com.ralbenex.longpictures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.ralbenex.longpictures.dialog.BackDialog;
import com.ralbenex.longpictures.fragment.add.AddImageFragment;
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment;
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Random;

import app.stitch.ClipStitchItem;
import app.stitch.TextStitchItem;
import info.ImageInfo;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;

import static android.os.Looper.getMainLooper;
import static com.ralbenex.longpictures.AddImageTest.click;
import static com.ralbenex.longpictures.AddImageTest.image;
import static com.ralbenex.longpictures.AddImageTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The stitching editor: the chain, drawing, clipping, pan/zoom, automatic splicing and its buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    final AddImageTest app = new AddImageTest();
    static final int[] COLOURS = {0xFF0000, 0x00FF00, 0x0000FF};

    @After
    public void close() {
        app.close();
    }

    /** Solid images 80 wide: 120, 80 and 100 px tall at a 320 px wide view. */
    static ImageInfo[] three() throws Exception {
        int[] heights = {30, 20, 25};
        ImageInfo[] images = new ImageInfo[3];
        for (int i = 0; i < 3; i++) {
            int colour = COLOURS[i];
            images[i] = image("c" + i, 80, heights[i], (x, y) -> colour);
        }
        return images;
    }

    /** The editor after the album's hand-on, once its chain is built and automatic splicing has run. */
    LordeVoStitchingView open(ImageInfo... images) {
        app.open(images);
        LordeVoStitchingFragment editor = app.editor();
        LordeVoStitchingView view = editor.getEditView();
        Job job = LifecycleOwnerKt.getLifecycleScope(editor).getCoroutineContext().get(Job.Key);
        waitFor(() -> view.getItemNodes().size() == images.length + 2 && !SequencesKt.any(job.getChildren()));
        return view;
    }

    ClipStitchItem item(LordeVoStitchingView view, int i) {
        return view.getItemNodes().get(i);
    }

    /** One touch event with a finger at each (x, y) pair, as the screen delivers it. */
    static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] p = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new MotionEvent.PointerProperties();
            p[i].id = i;
            p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
            c[i].pressure = c[i].size = 1;
        }
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, p, c, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** One finger from (x, y) moved by dy in steps. */
    static void drag(View view, float x, float y, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) touch(view, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
        touch(view, MotionEvent.ACTION_UP, x, y + dy);
    }

    @Test
    public void editorShowsTheHandedOnImagesBetweenTwoTips() throws Exception {
        ImageInfo[] images = three();
        LordeVoStitchingView view = open(images);
        assertFalse(app.editor().isHidden());
        assertTrue(app.add().isHidden());
        List<ClipStitchItem> items = view.getItemNodes();
        assertTrue(items.get(0) instanceof TextStitchItem);
        assertTrue(items.get(4) instanceof TextStitchItem);
        for (int i = 0; i < 3; i++) assertSame(images[i], items.get(i + 1).getSource());
        assertTrue(app.editor().binding.sharesaveinclude1.getRoot().isShown());
    }

    @Test
    public void imagesStackAtTheViewWidthAndDrawOneUnderAnother() throws Exception {
        LordeVoStitchingView view = open(three());
        assertEquals(0, item(view, 0).getBounds().top, 0.5);
        for (int i = 0; i < 4; i++) {
            ClipStitchItem above = item(view, i), below = item(view, i + 1);
            assertSame(below, above.previous);
            assertSame(above, below.next);
            assertEquals(view.getWidth(), below.getBounds().width(), 0.5);
            assertEquals(above.getBounds().bottom, below.getBounds().top, 0.5);
        }
        int[] heights = {30, 20, 25};
        for (int i = 0; i < 3; i++) assertEquals(view.getWidth() * heights[i] / 80f, item(view, i + 1).getBounds().height(), 0.5);

        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        waitFor(() -> item(view, 1).getBitmap() != null && item(view, 2).getBitmap() != null && item(view, 3).getBitmap() != null);
        view.draw(new Canvas(shot));
        for (int i = 0; i < 3; i++) {
            int y = (int) item(view, i + 1).getBounds().centerY();
            if (y < view.getHeight()) assertEquals(0xFF000000 | COLOURS[i], shot.getPixel(view.getWidth() / 4, y));
        }
    }

    @Test
    public void tapTheSeamDragItAndTapAgainKeepsTheCroppedPart() throws Exception {
        LordeVoStitchingView view = open(three());
        ClipStitchItem upper = item(view, 1), lower = item(view, 2);
        float seam = lower.getBounds().top, height = upper.getBounds().height();
        tap(view, view.getWidth() / 2f, seam);
        assertTrue(view.getClipping());
        assertEquals(2, lower.getClipType());
        assertEquals(4, lower.getActiveButton());

        drag(view, view.getWidth() / 4f, seam - 10, 30);
        assertEquals(height - 30, upper.getBounds().height(), 0.5);
        assertEquals(30 * (height - 30) / height, upper.getNormRect().height(), 0.1);
        assertEquals(0, upper.getNormRect().top, 0.1);
        assertEquals(upper.getBounds().bottom, lower.getBounds().top, 0.5);

        tap(view, view.getWidth() / 2f, lower.getBounds().top);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(view.getClipping());
        assertEquals(0, lower.getClipType());
        assertEquals(30 * (height - 30) / height, upper.getNormRect().height(), 0.1);
    }

    @Test
    public void clipDragStopsAtTheMinimumAndAtTheWholeImage() throws Exception {
        LordeVoStitchingView view = open(three());
        ClipStitchItem upper = item(view, 1), lower = item(view, 2);
        float height = upper.getBounds().height();
        tap(view, view.getWidth() / 2f, lower.getBounds().top);
        drag(view, view.getWidth() / 4f, lower.getBounds().top - 10, 200);
        assertEquals(upper.getMinSize(), upper.getBounds().height(), 0.5);
        drag(view, view.getWidth() / 4f, lower.getBounds().top - 10, -300);
        assertEquals(height, upper.getBounds().height(), 0.5);
        assertEquals(30, upper.getNormRect().height(), 0.1);
    }

    @Test
    public void clipAllAndClipSingleApplyToTheImagesButNotWhileClipping() throws Exception {
        LordeVoStitchingView view = open(three());
        click(app.editor().binding.cbAllClip);
        for (int i = 1; i <= 3; i++) assertEquals(1, item(view, i).getClipType());
        assertTrue(app.editor().binding.cbAllClip.isSelected());
        click(app.editor().binding.cbSingClip);
        for (int i = 1; i <= 3; i++) assertEquals(0, item(view, i).getClipType());
        assertTrue(app.editor().binding.cbSingClip.isSelected());

        tap(view, view.getWidth() / 2f, item(view, 2).getBounds().top);
        click(app.editor().binding.cbAllClip);
        assertTrue(app.editor().binding.cbSingClip.isSelected());
        assertFalse(app.editor().binding.cbAllClip.isSelected());
        assertEquals(0, item(view, 1).getClipType());
        assertEquals(2, item(view, 2).getClipType());
    }

    @Test
    public void panPastTheTopMeetsResistanceAndSpringsBack() throws Exception {
        LordeVoStitchingView view = open(three());
        ClipStitchItem first = item(view, 0);
        float x = view.getWidth() * 0.3f, y = item(view, 1).getBounds().centerY();
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) touch(view, MotionEvent.ACTION_MOVE, x, y + 8 * i);
        float top = first.getBounds().top;
        assertTrue("top " + top, top > 8 && top < 70);
        touch(view, MotionEvent.ACTION_UP, x, y + 80);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, first.getBounds().top, 0.5);
        assertEquals(first.getBounds().bottom, item(view, 1).getBounds().top, 0.5);
    }

    @Test
    public void pinchZoomStaysBetweenHalfAndFourTimesTheViewWidth() throws Exception {
        LordeVoStitchingView view = open(three());
        float cx = view.getWidth() / 2f, cy = item(view, 1).getBounds().centerY();
        for (float[] spread : new float[][]{{90, 900}, {800, 88}}) {
            touch(view, MotionEvent.ACTION_DOWN, cx - spread[0], cy);
            touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - spread[0], cy, cx + spread[0], cy);
            for (int i = 1; i <= 10; i++) {
                float d = spread[0] + (spread[1] - spread[0]) * i / 10;
                touch(view, MotionEvent.ACTION_MOVE, cx - d, cy, cx + d, cy);
            }
            touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - spread[1], cy, cx + spread[1], cy);
            touch(view, MotionEvent.ACTION_UP, cx - spread[1], cy);
            float width = item(view, 1).getBounds().width();
            assertEquals(spread[1] > spread[0] ? 4 * view.getWidth() : view.getWidth() / 2f, width, 0.5);
            assertEquals(width, item(view, 3).getBounds().width(), 0.5);
        }
    }

    @Test
    public void automaticSplicingCutsTheSharedRowsOffTheUpperImage() throws Exception {
        // 40 rows of noise end the upper image and start the lower one.
        Random random = new Random(7);
        int[][] band = new int[40][64], own = new int[140][64];
        for (int[][] rows : new int[][][]{band, own}) for (int[] row : rows) for (int x = 0; x < 64; x++) row[x] = random.nextInt(0x1000000);
        ImageInfo upper = image("up", 64, 100, (x, y) -> y < 60 ? own[y][x] : band[y - 60][x]);
        ImageInfo lower = image("lo", 64, 120, (x, y) -> y < 40 ? band[y][x] : own[y + 20][x]);
        LordeVoStitchingView view = open(upper, lower);
        ClipStitchItem top = item(view, 1), bottom = item(view, 2);
        assertEquals(60, top.getNormRect().bottom, 0.5);
        assertEquals(0, top.getNormRect().top, 0.5);
        assertEquals(120, bottom.getNormRect().height(), 0.5);
        assertEquals(top.getBounds().bottom, bottom.getBounds().top, 0.5);
        assertEquals(view.getWidth() * 60 / 64f, top.getBounds().height(), 1);
    }

    @Test
    public void addDeleteAndSortOpenTheAddScreenBackAsksAndHelpShowsTheTip() throws Exception {
        open(three());
        LordeVoStitchingFragment editor = app.editor();
        AddImageFragment add = app.add();
        for (View button : new View[]{editor.binding.ivAdd, editor.binding.tvAdd, editor.binding.ivDelete,
                editor.binding.tvDelete, editor.binding.ivSort, editor.binding.tvSort}) {
            click(button);
            assertFalse(add.isHidden());
            assertEquals(add.getAdapter().getData(), add.getSelectedImages());
            click(add.binding.submitImage);
            assertTrue(add.isHidden());
        }
        click(editor.binding.help);
        assertEquals(app.activity.getString(R.string.label_top_clip_tip), ShadowToast.getTextOfLatestToast());

        click(editor.binding.ivBack);
        BackDialog ask = null;
        for (androidx.fragment.app.Fragment f : app.activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BackDialog) ask = (BackDialog) f;
        }
        ask.getDialog().findViewById(R.id.dialog_confirm1).performClick();
        assertTrue(app.activity.isFinishing());
    }
}
