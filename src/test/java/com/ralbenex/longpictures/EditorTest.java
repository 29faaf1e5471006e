/*
 * Exercises the stitching editor, reusing an AddImageTest instance to open the activity with
 * generated images and hand them on to the editor. open waits until the view holds the images plus
 * two tip items and the editor's lifecycle coroutines have no children left, so automatic splicing
 * has finished before assertions run. touch builds one MotionEvent with a finger per coordinate
 * pair, dispatches it and advances fake time by one frame; tap and drag compose it into gestures.
 * The tests check the item chain and its layout, pixels, seam clipping and its limits, cancelled
 * gestures, clip groups, the wide-screen tip bitmap, overscroll and fling, pinch limits, overlap
 * cutting, and the toolbar buttons. images, image, HEIGHTS, COLOURS, waitFor and click come in
 * through AddImageTest's static import.
 */
package com.ralbenex.longpictures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.ralbenex.longpictures.dialog.BackDialog;
import com.ralbenex.longpictures.fragment.add.AddImageFragment;
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment;
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

import app.stitch.ClipStitchItem;
import app.stitch.TextStitchItem;
import info.ImageInfo;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.*;
import static com.ralbenex.longpictures.AddImageTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The stitching editor: the chain, drawing, clipping, pan and zoom, automatic splicing, its buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Holds the activity for this test; close hands teardown to it.
     */
    final AddImageTest app = new AddImageTest();
    LordeVoStitchingView view;

    @After
    public void close() {
        app.close();
    }

    /** The editor after the album's hand-on, once its chain is built and automatic splicing has run. */
    void open(ImageInfo... images) {
        app.open(images);
        LordeVoStitchingFragment editor = app.editor();
        view = editor.getEditView();
        Job job = LifecycleOwnerKt.getLifecycleScope(editor).getCoroutineContext().get(Job.Key);
        // With 3 images the chain has 5 nodes: a tip, the images, a tip. No child jobs in the
        // fragment's lifecycle scope means its launched work, splicing included, is done.
        waitFor(() -> view.getItemNodes().size() == images.length + 2 && !SequencesKt.any(job.getChildren()));
    }

    ClipStitchItem item(int i) {
        return view.getItemNodes().get(i);
    }

    /** One touch event with a finger at each (x, y) pair. */
    static void touch(View view, int action, float... xy) {
        // An odd trailing value is ignored.
        int n = xy.length / 2;
        PointerProperties[] p = new PointerProperties[n];
        PointerCoords[] c = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new PointerProperties();
            // Ids 0 to n - 1 stay the same across events, so a two-finger MOVE matches the
            // pointers from POINTER_DOWN.
            p[i].id = i;
            p[i].toolType = TOOL_TYPE_FINGER;
            c[i] = new PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // No meta state, no buttons, precision 1, device 0, no edge flags, touchscreen source, no
        // flags.
        view.dispatchTouchEvent(obtain(t, t, action, n, p, c, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        // Each event advances fake time by 16 ms, and uptimeMillis follows it, so velocity and
        // animations see time pass between events.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    static void tap(View view, float x, float y) {
        touch(view, ACTION_DOWN, x, y);
        touch(view, ACTION_UP, x, y);
    }

    /** One finger from (x, y) moved down by dy in 20 steps; `during` runs before it lifts. */
    static void drag(View view, float x, float y, float dy, Runnable during) {
        touch(view, ACTION_DOWN, x, y);
        // Step i is at y + dy·i/20; for dy = 30 that is 1.5 px per step.
        for (int i = 1; i <= 20; i++) touch(view, ACTION_MOVE, x, y + dy * i / 20);
        during.run();
        touch(view, ACTION_UP, x, y + dy);
    }

    @Test
    public void handedOnImagesStackBetweenTwoTipsAndDrawOneUnderAnother() throws Exception {
        ImageInfo[] images = images(3);
        open(images);
        assertTrue(app.editor().binding.sharesaveinclude1.getRoot().isShown());
        assertTrue(item(0) instanceof TextStitchItem && item(4) instanceof TextStitchItem);
        // The first tip starts at the top of the view.
        assertEquals(0, item(0).getBounds().top, 0.5);
        for (int i = 0; i < 4; i++) {
            ClipStitchItem above = item(i), below = item(i + 1);
            if (i < 3) assertSame(images[i], below.getSource());
            assertSame(below, above.previous);
            assertSame(above, below.next);
            assertEquals(view.getWidth(), below.getBounds().width(), 0.5);
            assertEquals(above.getBounds().bottom, below.getBounds().top, 0.5);
            // Each image is scaled to the view width, so its height is the width times its row
            // count over 80.
            if (i < 3) assertEquals(view.getWidth() * HEIGHTS[i] / 80f, below.getBounds().height(), 0.5);
        }
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw starts the bitmap loads; the second, after they arrive, draws the pixels.
        view.draw(new Canvas(shot));
        waitFor(() -> item(1).getBitmap() != null && item(2).getBitmap() != null && item(3).getBitmap() != null);
        view.draw(new Canvas(shot));
        for (int i = 0; i < 3; i++) {
            int y = (int) item(i + 1).getBounds().centerY();
            // Only centres on screen are checked; the opaque alpha is ORed onto the 24-bit colour.
            if (y < view.getHeight()) assertEquals(0xFF000000 | COLOURS[i], shot.getPixel(view.getWidth() / 4, y));
        }
    }

    @Test
    public void tapTheSeamDragItAndTapAgainKeepsTheCroppedPart() throws Exception {
        open(images(3));
        ClipStitchItem upper = item(1), lower = item(2);
        float seam = lower.getBounds().top, height = upper.getBounds().height();
        // A tap on the seam enters clipping, with the lower item in clip type 2 and active button
        // 4.
        tap(view, view.getWidth() / 2f, seam);
        assertTrue(view.getClipping());
        assertEquals(2, lower.getClipType());
        assertEquals(4, lower.getActiveButton());

        // Starts 10 px above the seam and moves it down 30 px, which shrinks the upper image's
        // bounds by 30.
        drag(view, view.getWidth() / 4f, seam - 10, 30, () -> { });
        assertEquals(height - 30, upper.getBounds().height(), 0.5);
        assertEquals(0, upper.getNormRect().top, 0.1);
        // Source rows kept scale with the remaining height: if height were 150 px, the bottom
        // would be 30·120/150 = 24 of its 30 rows.
        assertEquals(30 * (height - 30) / height, upper.getNormRect().bottom, 0.1);
        assertEquals(upper.getBounds().bottom, lower.getBounds().top, 0.5);

        // Tapping the seam again leaves clipping, and the crop stays.
        tap(view, view.getWidth() / 2f, lower.getBounds().top);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(view.getClipping());
        assertEquals(0, lower.getClipType());
        assertEquals(30 * (height - 30) / height, upper.getNormRect().bottom, 0.1);
    }

    @Test
    public void clipDragStopsAtTheMinimumAndAtTheWholeImage() throws Exception {
        open(images(3));
        ClipStitchItem upper = item(1), lower = item(2);
        float height = upper.getBounds().height();
        tap(view, view.getWidth() / 2f, lower.getBounds().top);
        // A 200 px push stops at the item's minimum size; a 300 px pull back stops at the whole
        // 30-row image.
        drag(view, view.getWidth() / 4f, lower.getBounds().top - 10, 200, () -> { });
        assertEquals(upper.getMinSize(), upper.getBounds().height(), 0.5);
        drag(view, view.getWidth() / 4f, lower.getBounds().top - 10, -300, () -> { });
        assertEquals(height, upper.getBounds().height(), 0.5);
        assertEquals(30, upper.getNormRect().height(), 0.1);
    }

    @Test
    public void aCancelledPanOrClipDragEndsLikeALift() throws Exception {
        open(images(3));
        ClipStitchItem upper = item(1), lower = item(2);
        float x = view.getWidth() / 4f, height = upper.getBounds().height();
        // A pan a parent took over: the next tap on the seam still reaches the clip handles.
        touch(view, ACTION_DOWN, x, upper.getBounds().centerY());
        // The cancel must end the pan as a lift would, so the seam tap right after still starts
        // clipping.
        touch(view, ACTION_CANCEL, x, upper.getBounds().centerY());
        tap(view, view.getWidth() / 2f, lower.getBounds().top);
        assertTrue(view.getClipping());
        // A clip drag a parent took over: the item shows again and the next drag moves the seam.
        float seam = lower.getBounds().top;
        touch(view, ACTION_DOWN, x, seam - 10);
        // The lower item hides while its seam is held and must show again once the drag is
        // cancelled.
        assertTrue(lower.getHidden());
        touch(view, ACTION_CANCEL, x, seam - 10);
        assertFalse(lower.getHidden());
        drag(view, x, seam - 10, 30, () -> { });
        assertEquals(height - 30, upper.getBounds().height(), 0.5);
    }

    @Test
    public void anOffScreenClipGroupMemberFindsNoExtentToBorrowWithoutRecursing() throws Exception {
        open(images(3));
        // Clip-all puts the images into the clip group.
        click(app.editor().binding.cbAllClip);
        assertTrue(item(3).isInClipGroup());
        // Moving the first tip ten view heights up takes the chain off screen, so the extent
        // searches find nothing and give 0.
        item(0).translate(0, -10 * view.getHeight());
        assertEquals(0, item(3).computeBottomExtent(), 0);
        assertEquals(0, item(3).computeTopExtent(), 0);
    }

    @Test
    @Config(qualifiers = "w2200dp-h600dp-mdpi")
    public void onAViewWiderThan1080TheTipTextShrinksWithItsBitmapAndStaysCentred() throws Exception {
        open(images(1));
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        waitFor(() -> item(0).getBitmap() != null);
        Bitmap tip = item(0).getBitmap();
        // The tip bitmap is capped at 1080 px wide.
        assertEquals(1080, tip.getWidth());
        int left = tip.getWidth(), right = -1;
        for (int px = 0; px < tip.getWidth(); px++)
            for (int py = 0; py < tip.getHeight(); py++)
                if (tip.getPixel(px, py) >>> 24 != 0) {
                    left = Math.min(left, px);
                    right = Math.max(right, px);
                }
        assertTrue(left < right);
        // The leftmost and rightmost opaque columns must centre within 20 px of 540, half of 1080.
        assertEquals(540, (left + right) / 2f, 20);
    }

    @Test
    public void clipAllAndClipSingleApplyToTheImagesButNotWhileClipping() throws Exception {
        open(images(3));
        View all = app.editor().binding.cbAllClip, single = app.editor().binding.cbSingClip;
        click(all);
        // Clip-all sets clip type 1 on the three images; clip-single sets 0.
        for (int i = 1; i <= 3; i++) assertEquals(1, item(i).getClipType());
        assertTrue(all.isSelected());
        click(single);
        for (int i = 1; i <= 3; i++) assertEquals(0, item(i).getClipType());
        assertTrue(single.isSelected());

        // During clipping, clip-all is ignored: single stays selected, item 1 keeps 0 and the seam
        // item keeps 2.
        tap(view, view.getWidth() / 2f, item(2).getBounds().top);
        click(all);
        assertTrue(single.isSelected());
        assertFalse(all.isSelected());
        assertEquals(0, item(1).getClipType());
        assertEquals(2, item(2).getClipType());
    }

    @Test
    public void panPastTheTopSpringsBackAndAFlickFlings() throws Exception {
        // Three black 80 × 120 images make a chain taller than the view, so flinging upward has
        // room.
        open(image("t0", 80, 120, (x, y) -> 0), image("t1", 80, 120, (x, y) -> 0), image("t2", 80, 120, (x, y) -> 0));
        float x = view.getWidth() * 0.3f, y = item(1).getBounds().centerY();
        float[] top = new float[1];
        // Dragging down 80 px past the top is damped: mid-drag the tip's top must lie between 8
        // and 70.
        drag(view, x, y, 80, () -> top[0] = item(0).getBounds().top);
        assertTrue("resisted to " + top[0], top[0] > 8 && top[0] < 70);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, item(0).getBounds().top, 0.5);

        touch(view, ACTION_DOWN, x, y);
        // Three 40 px moves, 16 ms apart, give the lift an upward velocity.
        for (int i = 1; i <= 3; i++) touch(view, ACTION_MOVE, x, y - 40 * i);
        top[0] = item(0).getBounds().top;
        touch(view, ACTION_UP, x, y - 120);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The fling carries the chain more than 20 px beyond where the finger left it.
        assertTrue("flung from " + top[0] + " to " + item(0).getBounds().top, item(0).getBounds().top < top[0] - 20);
        // The fling stops without lifting the last tip's bottom above the centred rect's bottom.
        assertTrue(item(4).getBounds().bottom >= view.getShowCenteredRectF().bottom - 0.5);
        assertEquals(item(0).getBounds().bottom, item(1).getBounds().top, 0.5);
    }

    @Test
    public void pinchZoomStaysBetweenHalfAndFourTimesTheViewWidth() throws Exception {
        open(images(3));
        float cx = view.getWidth() / 2f, cy = item(1).getBounds().centerY();
        // The pointer index, 1, is shifted into the action's index bits for the second finger.
        int second = 1 << ACTION_POINTER_INDEX_SHIFT;
        // Spreading 90 to 900 zooms in until the clamp at 4× the view width; closing 800 to 88
        // zooms out until the clamp at half the width.
        for (float[] spread : new float[][]{{90, 900}, {800, 88}}) {
            touch(view, ACTION_DOWN, cx - spread[0], cy);
            touch(view, ACTION_POINTER_DOWN | second, cx - spread[0], cy, cx + spread[0], cy);
            for (int i = 1; i <= 10; i++) {
                float d = spread[0] + (spread[1] - spread[0]) * i / 10;
                touch(view, ACTION_MOVE, cx - d, cy, cx + d, cy);
            }
            touch(view, ACTION_POINTER_UP | second, cx - spread[1], cy, cx + spread[1], cy);
            touch(view, ACTION_UP, cx - spread[1], cy);
            float width = item(1).getBounds().width();
            assertEquals(spread[1] > spread[0] ? 4 * view.getWidth() : view.getWidth() / 2f, width, 0.5);
            // Every image keeps the same width after a pinch.
            assertEquals(width, item(3).getBounds().width(), 0.5);
        }
    }

    @Test
    public void automaticSplicingCutsTheSharedRowsOffTheUpperImage() throws Exception {
        // 40 rows of noise end the upper image and start the lower one.
        Random random = new Random(7);
        // Seed 7 gives the same noise on every run.
        int[][] band = new int[40][64], own = new int[140][64];
        for (int[][] rows : new int[][][]{band, own}) for (int[] row : rows) for (int x = 0; x < 64; x++) row[x] = random.nextInt(0x1000000);
        // The upper image's rows 0 to 59 are its own and rows 60 to 99 the band; the lower image's
        // rows 0 to 39 are the band and rows 40 to 119 are own rows 60 to 139.
        open(image("up", 64, 100, (x, y) -> y < 60 ? own[y][x] : band[y - 60][x]),
                image("lo", 64, 120, (x, y) -> y < 40 ? band[y][x] : own[y + 20][x]));
        ClipStitchItem upper = item(1), lower = item(2);
        assertEquals(0, upper.getNormRect().top, 0.5);
        // Splicing keeps the upper image's rows 0 to 60 and the lower image whole, so the upper
        // bounds are width·60/64 high.
        assertEquals(60, upper.getNormRect().bottom, 0.5);
        assertEquals(view.getWidth() * 60 / 64f, upper.getBounds().height(), 1);
        assertEquals(120, lower.getNormRect().height(), 0.5);
        assertEquals(upper.getBounds().bottom, lower.getBounds().top, 0.5);
    }

    @Test
    public void addDeleteAndSortOpenTheAddScreenBackAsksAndHelpShowsTheTip() throws Exception {
        open(images(3));
        LordeVoStitchingFragment editor = app.editor();
        AddImageFragment add = app.add();
        // All six add, delete and sort buttons open the add screen with every image selected;
        // submit hides it again.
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
        // The back dialog is a BackDialog fragment, found among the fragments, and its confirm
        // button finishes the activity.
        for (Fragment f : app.activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BackDialog) ((BackDialog) f).getDialog().findViewById(R.id.dialog_confirm1).performClick();
        }
        assertTrue(app.activity.isFinishing());
    }
}
