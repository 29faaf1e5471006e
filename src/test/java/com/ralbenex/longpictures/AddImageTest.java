/*
 * Robolectric tests of the add-images screen inside the stitching activity. open() grants storage,
 * builds the activity with pos=1, hands images to the Switcher's observers as the album would, and
 * shows the editor; addScreen then taps the editor's add button and waits for rows. Tests write
 * real PNG files, drive rows of the add screen's RecyclerView by clicks and drags, and check the
 * adapter data, the editor's items and queued operates, toasts, vibration and the slide
 * animations. waitFor steps the main looper with short real pauses so background work can land.
 */
package com.ralbenex.longpictures;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.longpictures.base.BaseActivity;
import com.ralbenex.longpictures.fragment.add.AddImageFragment;
import com.ralbenex.longpictures.fragment.add.AddRecyclerView;
import com.ralbenex.longpictures.fragment.album.AlbumFragment;
import com.ralbenex.longpictures.fragment.album.MediaService;
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

import event.AdapterEvent;
import info.ImageInfo;
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The add-images screen: rows and count, delete, drag to reorder, the footer, leaving it, animations. */
@RunWith(RobolectricTestRunner.class)
public class AddImageTest {
    ActivityController<LordeVoStitchingActivity> controller;
    LordeVoStitchingActivity activity;

    /**
     * Waits after teardown so a media scan still in state 1 (loading) does not run on into the
     * next test.
     */
    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        waitFor(() -> MediaService.getInstance().getState() != 1);
    }

    /**
     * Up to 300 rounds of 20 ms looper time plus a 10 ms real pause, about 6 s of simulated time,
     * then fails with "timed out" if done is still false.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            LockSupport.parkNanos(10_000_000); // lets background threads run
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A real w×h PNG in the cache dir whose pixel (x, y) is rgb(x, y). */
    static ImageInfo image(String name, int w, int h, IntBinaryOperator rgb) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb.applyAsInt(x, y));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(img, "png", file);
        // The ImageInfo carries only the file path; its uri stays null.
        return new ImageInfo(null, file.getPath());
    }

    /**
     * Parallel tables indexed by i % 3 in images().
     */
    static final int[] COLOURS = {0xFF0000, 0x00FF00, 0x0000FF}, HEIGHTS = {30, 20, 25};

    /** Solid images 80 px wide, in turn red 80×30, green 80×20, blue 80×25. */
    static ImageInfo[] images(int n) throws Exception {
        ImageInfo[] images = new ImageInfo[n];
        for (int i = 0; i < n; i++) {
            // Example: i = 4 gives 4 % 3 = 1, a green 80×20 image written to i4.png.
            int colour = COLOURS[i % 3];
            images[i] = image("i" + i, 80, HEIGHTS[i % 3], (x, y) -> colour);
        }
        return images;
    }

    /** The stitching activity (pos=1, storage granted) after the album's confirm handed the images on. */
    void open(ImageInfo... images) {
        // Granted before the activity is built, so it starts with storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LordeVoStitchingActivity.class).putExtra("pos", 1);
        // setup() brings the activity through creation to a resumed, visible state.
        controller = Robolectric.buildActivity(LordeVoStitchingActivity.class, intent).setup();
        activity = controller.get();
        // As AlbumCropClickListener does: the selection to the observers, the editor, no longer root.
        AlbumFragment album = album();
        // Switcher marks itself changed first, so each registered observer receives this list.
        activity.getSwitcher().notifyObservers(Arrays.asList(images));
        activity.showStitchingFragment(album);
        album.getBuilder().setRootView(false);
        // Runs the fragment work queued by the lines above.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * These helpers read the activity's fragment array by index: album 0, add 1, editor 2.
     */
    AlbumFragment album() {
        return (AlbumFragment) activity.getFragments()[0];
    }

    AddImageFragment add() {
        return (AddImageFragment) activity.getFragments()[1];
    }

    LordeVoStitchingFragment editor() {
        return (LordeVoStitchingFragment) activity.getFragments()[2];
    }

    static void click(View view) {
        // Clears the recorded last click time so this tap is not taken as following too soon after
        // the previous one.
        BaseActivity.Companion.setLastClickTime(0);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The add screen as the editor's add button opens it, its first rows laid out. */
    AddImageFragment addScreen(ImageInfo... images) {
        open(images);
        click(editor().binding.tvAdd);
        // Waits for row min(n, 2): with three images that is the third image, with two it is the
        // footer row.
        waitFor(() -> holder(add(), Math.min(images.length, 2)) != null);
        return add();
    }

    static RecyclerView.ViewHolder holder(AddImageFragment add, int position) {
        return add.binding.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static View row(AddImageFragment add, int position, int id) {
        // The row must be laid out, or holder returns null and this throws.
        return holder(add, position).itemView.findViewById(id);
    }

    static ImageView deleteIcon(AddImageFragment add) {
        return (ImageView) row(add, 0, R.id.iv_delete);
    }

    /** Presses row `from`'s iv_move handle and drags it down by 1.2 rows. */
    static void drag(AddImageFragment add, int from, Runnable during) {
        View handle = row(add, from, R.id.iv_move), rv = add.binding.recyclerView;
        // Window coordinates of the handle and the list; their difference puts the press point at
        // the handle's centre in list coordinates.
        int[] h = new int[2], r = new int[2];
        handle.getLocationInWindow(h);
        rv.getLocationInWindow(r);
        // Drags 1.2 times the pressed row's height downward and passes during on to
        // EditorTest.drag.
        EditorTest.drag(rv, h[0] - r[0] + handle.getWidth() / 2f, h[1] - r[1] + handle.getHeight() / 2f,
                holder(add, from).itemView.getHeight() * 1.2f, during);
        // A simulated second lets the drop and its follow-up work finish before the assertions.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void chosenImagesArriveAsRowsWithTheCount() throws Exception {
        ImageInfo[] images = images(3);
        AddImageFragment add = addScreen(images);
        assertEquals(Arrays.asList(images), add.getAdapter().getData());
        for (int i = 0; i < 3; i++) assertNotNull(row(add, i, R.id.item_image));
        // Three image rows, then the footer's iv_add at position 3.
        assertNotNull(row(add, 3, R.id.iv_add));
        assertEquals(activity.getString(R.string.label_pictures_selected, 3), add.binding.tvImageNum.getText().toString());
    }

    @Test
    public void deleteRemovesTheRowTellsTheEditorAndGreysTheLastIcon() throws Exception {
        ImageInfo[] images = images(2);
        AddImageFragment add = addScreen(images);
        click(row(add, 0, R.id.iv_delete));
        assertEquals(List.of(images[1]), add.getAdapter().getData());
        assertEquals(activity.getString(R.string.label_pictures_selected, 1), add.binding.tvImageNum.getText().toString());
        // With one row left its delete icon gets a colour filter; waitFor covers it being applied
        // later.
        waitFor(() -> deleteIcon(add).getColorFilter() != null);
        // More images from the album enable it again.
        ImageInfo more = images(1)[0];
        activity.getSwitcher().notifyObservers(List.of(more));
        waitFor(() -> deleteIcon(add).getColorFilter() == null);

        // Submitting hands the remaining row and the added image to the editor in that order.
        click(add.binding.submitImage);
        assertEquals(List.of(images[1], more), editor().getItems());
    }

    @Test
    public void dragByTheHandleReordersVibratesAndDetachesTheBounce() throws Exception {
        ImageInfo[] images = images(3);
        AddImageFragment add = addScreen(images);
        AddRecyclerView rv = add.binding.recyclerView;
        // Starts non-null, so the later assertNull shows the lambda ran and saw no listener
        // mid-drag.
        View.OnTouchListener[] duringDrag = {(v, e) -> false};
        drag(add, 0, () -> duringDrag[0] = rv.getOnTouchListener());

        // Dragging row 0 one row down swaps the first two, [0,1,2] becoming [1,0,2], which the
        // editor queues as ItemMoved(0, 1).
        assertEquals(Arrays.asList(images[1], images[0], images[2]), add.getAdapter().getData());
        assertEquals("[ItemMoved(0, 1)]", editor().getOperates().toString());
        assertEquals(50, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertNull(duringDrag[0]);
        // The touch listener is removed during the drag and the bounce decorator is set again
        // afterwards.
        assertTrue(rv.getOnTouchListener() instanceof VerticalOverScrollBounceEffectDecorator);
    }

    @Test
    public void chainedMovesAndADeleteReachTheEditorInOrder() throws Exception {
        ImageInfo[] images = images(3);
        AddImageFragment add = addScreen(images);
        drag(add, 0, () -> { });
        drag(add, 1, () -> { });
        // Example: [0,1,2] after dragging row 0 is [1,0,2] and after dragging row 1 is [1,2,0];
        // deleting row 0 then leaves [2,0].
        assertEquals(Arrays.asList(images[1], images[2], images[0]), add.getAdapter().getData());
        click(row(add, 0, R.id.iv_delete));
        click(add.binding.submitImage);
        assertEquals(List.of(images[2], images[0]), editor().getItems());
        // The editor's node list reaches four entries, with the two images at positions 1 and 2.
        waitFor(() -> editor().getEditView().getItemNodes().size() == 4);
        assertSame(images[2], editor().getEditView().getItemNodes().get(1).getSource());
        assertSame(images[0], editor().getEditView().getItemNodes().get(2).getSource());
    }

    @Test
    public void aClearReachesTheEditorAsAnEmptyList() throws Exception {
        open(images(2));
        activity.getSwitcher().notifyObservers(AdapterEvent.Cleared.INSTANCE);
        // Flushes the queued operates before the editor's items are checked.
        editor().flushOperates();
        assertTrue(editor().getItems().isEmpty());
    }

    @Test
    public void imagesTheAlbumAddsAfterTheFooterStayOnTheAddScreen() throws Exception {
        ImageInfo[] images = images(2);
        AddImageFragment add = addScreen(images);
        click(row(add, 2, R.id.iv_add));
        ImageInfo more = image("more", 80, 10, (x, y) -> 0);
        // As the album's confirm does, a while after the last tap: the images to the observers,
        // then back to the screen that opened the album.
        activity.getSwitcher().notifyObservers(List.of(more));
        // Cleared so the switch back is not treated as a tap too close to the footer click.
        BaseActivity.Companion.setLastClickTime(0);
        // Switches back from the album using the activity's selected index, as the album's confirm
        // does.
        activity.switchFragment(activity.getSelectedIndex(), album());
        shadowOf(getMainLooper()).idle();
        // The new image is appended after the existing two on both the add screen and the editor.
        assertEquals(List.of(images[0], images[1], more), add.getAdapter().getData());
        assertEquals(List.of(images[0], images[1], more), editor().getItems());
    }

    @Test
    public void footerOpensTheAlbumWithTheSlotsLeft() throws Exception {
        AddImageFragment add = addScreen(images(3));
        click(row(add, 3, R.id.iv_add));
        assertFalse(album().isHidden());
        assertTrue(add.isHidden());
        waitFor(() -> album().getPagingAdapter() != null);
        // The album's slot count is 10 minus the images present: 3 images leave 7.
        assertEquals(7, album().getPagingAdapter().getMaxSelection());
    }

    @Test
    public void footerAtTenImagesOnlyToasts() throws Exception {
        AddImageFragment add = addScreen(images(10));
        // Row 10, the footer after ten images, may be off screen until scrolled to.
        add.binding.recyclerView.scrollToPosition(10);
        waitFor(() -> holder(add, 10) != null);
        click(row(add, 10, R.id.tv_add));
        assertEquals(activity.getString(R.string.label_pictures_maximum), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isHidden());
    }

    @Test
    public void submitCloseAndBackGoToTheEditor() throws Exception {
        AddImageFragment add = addScreen(images(2));
        // The three ways out: submit, close, and the back key.
        Runnable[] leave = {() -> click(add.binding.submitImage), () -> click(add.binding.closeImage), activity::onBackPressed};
        for (int i = 0; i < 3; i++) {
            leave[i].run();
            shadowOf(getMainLooper()).idle();
            assertTrue("way " + i, add.isHidden());
            assertFalse(editor().isHidden());
            click(editor().binding.tvSort);
        }
    }

    @Test
    public void shownAgainByTheAlbumItPassesOnToTheEditor() throws Exception {
        ImageInfo[] images = images(2);
        AddImageFragment add = addScreen(images);
        click(row(add, 2, R.id.iv_add));
        // Backing out of the album returns to the editor, not to the add screen, and leaves its
        // rows unchanged.
        click(album().binding.ivBack);
        assertTrue(add.isHidden());
        assertFalse(editor().isHidden());
        assertEquals(Arrays.asList(images), add.getAdapter().getData());
    }

    @Test
    public void addScreenSlidesUpInAndDownOutWithTwoDpGaps() throws Exception {
        open(images(2));
        View view = add().getView();
        // Opening the add screen starts its animation one container height down, so it slides up
        // into place.
        assertEquals(1, slideStart(editor().binding.tvAdd, view), 0.01);
        waitFor(() -> holder(add(), 1) != null);
        RecyclerView.LayoutManager lm = add().binding.recyclerView.getLayoutManager();
        // 2 dp in pixels; for example density 2.625 gives 5.25, rounded to 5.
        int gap = Math.round(2 * activity.getResources().getDisplayMetrics().density);
        assertEquals(gap, lm.getTopDecorationHeight(holder(add(), 1).itemView));
        assertEquals(gap, lm.getBottomDecorationHeight(holder(add(), 1).itemView));
        // Leaving by submit starts the animation at offset 0, so the screen slides down and out.
        assertEquals(0, slideStart(add().binding.submitImage, view), 0.01);
    }

    /** Clicks the button; where the animation it starts on the view begins, in heights of the view's container. */
    static float slideStart(View button, View view) {
        BaseActivity.Companion.setLastClickTime(0);
        // Clears any earlier animation so the poll below sees only the one this click starts.
        view.clearAnimation();
        button.performClick();
        // Runs up to five queued main-thread tasks until the click's animation is set on the view;
        // if none appears the next lines throw.
        for (int i = 0; i < 5 && view.getAnimation() == null; i++) shadowOf(getMainLooper()).runOneTask();
        Animation animation = view.getAnimation();
        int w = ((View) view.getParent()).getWidth(), h = ((View) view.getParent()).getHeight();
        // Sizes the animation by the parent so relative translations resolve in pixels, then
        // samples it at time 0 for its start.
        animation.initialize(w, h, w, h);
        animation.setStartTime(0);
        Transformation t = new Transformation();
        animation.getTransformation(0, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        shadowOf(getMainLooper()).idle();
        // Example: a translation of 800 px in an 800 px tall parent returns 1.
        return m[Matrix.MTRANS_Y] / h;
    }
}
