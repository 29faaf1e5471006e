/*
 * Tests the nine-grid crop flow on a generated 90×90 image whose nine cells have known colours, so
 * saved pieces and tinted crops can be checked pixel by pixel. Each test opens a fresh crop screen
 * through start(), which records its controller so close() can tear down whatever is still alive.
 * A SaveTest.Store captures the screen's MediaStore inserts. next() presses the crop screen's next
 * button and returns the share intent it fires, and that intent is passed back to start() to open
 * the share screen. Native graphics mode makes bitmap decoding, drawing and pixel reads real.
 */
package com.ralbenex.longpictures;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.longpictures.mainpager.CropActivity;
import com.ralbenex.longpictures.mainpager.ShareImageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.core.AppDirs;
import app.util.PieceHolder;
import bus.EventBusHelper;
import crop.OverlayPainter;
import event.MaskEvent;
import info.ImageInfo;

import static com.ralbenex.longpictures.AddImageTest.*;
import static com.ralbenex.longpictures.SaveTest.assertColour;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The nine-grid: crop screen, its pieces, masks and colours, the share screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NineGridTest {
    /** A 90×90 image of nine 30×30 cells, row by row in these colours. */
    static final int[] CELLS = {0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0x00FFFF, 0xFF00FF, 0x808080, 0xFFFFFF, 0x000000};
    /**
     * Every activity started by start(), in order: index 0 is the crop screen from open(), and
     * later entries are screens opened by the test.
     */
    final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Captures the MediaStore inserts of a save; it is registered before the crop screen starts,
     * so all of that screen's writes land in it.
     */
    SaveTest.Store store;
    CropActivity crop;

    @Before
    public void open() throws Exception {
        store = SaveTest.Store.register();
        // The cell index is y / 30 * 3 + x / 30. For example, pixel (45, 15) is in row 0, column
        // 1, so it gets CELLS[1], green.
        ImageInfo image = image("grid", 90, 90, (x, y) -> CELLS[y / 30 * 3 + x / 30]);
        crop = start(CropActivity.class, new Intent().putExtra("FILE_NAME", image));
    }

    @After
    public void close() {
        // Skips controllers that are already destroyed, such as the share screen the last test
        // destroys itself, so no activity is torn down twice.
        for (ActivityController<?> c : controllers) if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // setClass points any intent, including one captured from another screen, at the wanted
        // activity before it is built.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        controllers.add(c);
        // Idling runs the work the screen posted during setup before the test reads it.
        shadowOf(getMainLooper()).idle();
        return c.get();
    }

    /** Next: waits for the share screen's intent. */
    Intent next() {
        click(crop.nextButton);
        // peek leaves the intent in place while waiting, so the get below still returns it.
        waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null);
        return shadowOf(crop).getNextStartedActivity();
    }

    static View item(RecyclerView list, int position, int id) {
        // A row that is off screen has no view holder until the list lays it out, hence the scroll
        // and then the wait.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void cropScreenShowsTheImageAtThreeByThreeWithMasksColoursAndFolders() {
        assertEquals(List.of(90, 90, 3), List.of(crop.cropImageView.q, crop.cropImageView.r, crop.cropImageView.getmAspectRatioHeight()));
        assertEquals(37, crop.maskAdapter.getItemCount());
        assertEquals(crop.getResources().getIntArray(R.array.mask_color).length, crop.maskColorAdapter.getItemCount());
        // The four output folders must exist once the crop screen has opened.
        for (File dir : new File[]{AppDirs.mergeDir, AppDirs.imageDir, AppDirs.dcimDir, AppDirs.editDir}) assertTrue(dir.isDirectory());
        assertNull(ShadowDialog.getLatestDialog());
        // The layout menu and the random layout stay hidden.
        assertEquals(List.of(View.INVISIBLE, View.INVISIBLE), List.of(crop.galleryButton.getVisibility(), crop.randomButton.getVisibility()));
    }

    @Test
    public void nextSavesNineDistinctPngPiecesAndOpensTheShareScreen() {
        Intent share = next();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(9, share.getIntExtra("IMANUM", 0));
        // The default here is true, so the crop screen must send false explicitly.
        assertFalse(share.getBooleanExtra("ISNOWATERMARK", true));
        assertEquals(9, store.rows.size());
        Set<String> names = new HashSet<>();
        // Inserts arrive in row-major order, so insert i is cut from the cell coloured CELLS[i];
        // (15, 15) is the centre of each 30×30 piece.
        for (int i = 0; i < 9; i++) {
            assertEquals("image/png", store.rows.get(i).getAsString(MediaStore.MediaColumns.MIME_TYPE));
            names.add(store.rows.get(i).getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            Bitmap piece = store.image(i);
            assertEquals(List.of(30, 30), List.of(piece.getWidth(), piece.getHeight()));
            assertColour(CELLS[i], piece.getPixel(15, 15));
        }
        // Nine distinct display names mean no piece overwrites another.
        assertEquals(9, names.size());
        // The last piece, index 8, must also hold its watermarked bitmap once saving is done.
        assertNotNull(PieceHolder.getInstance().pieces.get(8).watermarked);
    }

    @Test
    public void anUnreadableImageCropsNothingAndSavesNoPieces() throws Exception {
        File broken = new File(crop.getCacheDir(), "broken.png");
        // Three bytes are not a decodable image.
        java.nio.file.Files.write(broken.toPath(), new byte[]{1, 2, 3});
        crop = start(CropActivity.class, new Intent().putExtra("FILE_NAME", new ImageInfo(null, broken.getPath())));
        click(crop.nextButton);
        // With no saving dialog, no insert and no started screen, pressing next stops before any
        // saving begins.
        assertFalse(crop.savingDialog.isShowing());
        assertTrue(store.rows.isEmpty());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void masksGridsColoursAndTheColourPanelRecolourTheOverlayAndThePieces() throws Exception {
        // The painter behind the crop view's overlay; the test reads and sets its fields directly.
        OverlayPainter overlay = crop.cropImageView.L;
        item(crop.maskList, 0, R.id.item_img).performClick();
        // Mask 0 gives the painter a bitmap; mask 28 below clears it and sets a grid pattern
        // instead.
        assertNotNull(overlay.bitmap);

        item(crop.maskList, 28, R.id.item_img).performClick();
        assertNull(overlay.bitmap);
        // The pattern is a checkerboard over the nine cells, with 1 on cells 0, 2, 4, 6 and 8, so
        // only those cells are tinted.
        assertArrayEquals(new Integer[]{1, 0, 1, 0, 1, 0, 1, 0, 1}, overlay.gridPattern);
        assertEquals(crop.getColor(R.color.mask_origin), overlay.tintColor);
        // Orange (#FF9800) at 60% over the red cell; the empty cell keeps its green.
        item(crop.colorList, 3, R.id.item_color).performClick();
        assertEquals(crop.getColor(R.color.mask_03), overlay.tintColor);
        Bitmap cropped = crop.cropImageView.getCroppedImage();
        // Per channel, 0.6 × orange + 0.4 × red: red stays 0xFF, green is 0.6 × 0x98 ≈ 0x5B and
        // blue is 0, giving 0xFF5B00. Cell 1 has a 0 in the pattern, so it is left untinted.
        assertColour(0xFF5B00, cropped.getPixel(15, 15));
        assertColour(CELLS[1], cropped.getPixel(45, 15));

        // The colour panel: single colour, a red pick, back hands it to the crop view.
        crop.colorPickViewGroup.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(crop.maskColorFragment.isVisible());
        // The alpha bar hides while the colour panel is open and returns once back closes it.
        assertEquals(View.INVISIBLE, crop.maskAlphaSeekBar.getVisibility());
        crop.maskColorFragment.btnSingleColor.performClick();
        EditorTest.tap(crop.maskColorFragment.startColorPicker, 0, 1);
        // Back with the panel open hides only the panel and hands the picked colour to the
        // painter.
        crop.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(crop.maskColorFragment.isHidden());
        assertEquals(View.VISIBLE, crop.maskAlphaSeekBar.getVisibility());
        assertEquals(0xFFFF0000, overlay.tintColor);

        // The painter's modes are read right after the post with no looper idle, so the event must
        // be handled during the post call itself.
        EventBusHelper.post(new MaskEvent(1005));
        assertEquals(1004, overlay.fillMode);
        assertEquals(0, overlay.gradientMode);
    }

    @Test
    public void aMaskImageOnAGradientFillWithNoGradientKeepsItsOwnColours() {
        OverlayPainter overlay = crop.cropImageView.L;
        overlay.bitmap = Bitmap.createBitmap(new int[]{0xFF0000FF}, 1, 1, Bitmap.Config.ARGB_8888);
        overlay.fillMode = 1004;
        overlay.gradientMode = -1;
        Bitmap drawn = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        overlay.drawBitmap(new Canvas(drawn), new RectF(0, 0, 10, 10));
        // 0x99 is 153, 60% of 255: the opaque blue bitmap is drawn at 60% alpha with its own blue,
        // untinted, over a target that starts fully transparent.
        assertEquals(0x990000FF, drawn.getPixel(5, 5));
    }

    @Test
    public void randomAndLayoutMenuSetTheRatioAndTheMenuResetsTheMaskState() {
        click(crop.randomButton);
        assertEquals(2, crop.maskAdapter.mode);
        assertEquals(1, crop.cropImageView.getmAspectRatioHeight());

        // A colour and an alpha are set first so that the layout menu's reset of both can be seen.
        item(crop.colorList, 2, R.id.item_color).performClick();
        crop.maskAlphaSeekBar.setProgress(10);
        click(crop.galleryButton);
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        click(item(menu.findViewById(R.id.itemList), 8, R.id.item_text));
        assertFalse(menu.isShowing());
        assertEquals(8, crop.maskAdapter.mode);
        assertEquals(7, crop.cropImageView.getmAspectRatioHeight());
        // Picking a layout drops the colour and alpha set above: no colour is marked as chosen,
        // the selection is -1 and the alpha is back at 50.
        assertFalse(crop.maskColorSet);
        assertEquals(50, crop.maskAlphaSeekBar.getProgress());
        assertEquals(-1, crop.maskColorAdapter.selectedPosition);
    }

    @Test
    public void shareScreenShowsTheNinePiecesBackClosesItSaveWritesThemHomeClosesBoth() {
        ShareImageActivity share = start(ShareImageActivity.class, next());
        assertEquals(9, share.shareGrid.getAdapter().getItemCount());
        click(share.findViewById(R.id.back));
        assertTrue(share.isFinishing());
        assertFalse(crop.isFinishing());

        // second is a final copy for the waitFor lambda, because share is reassigned.
        ShareImageActivity second = share = start(ShareImageActivity.class, next());
        click(share.btnSave);
        waitFor(() -> second.saved);
        assertTrue(share.btnSave.isSelected());
        assertEquals(share.getString(R.string.label_save), ShadowToast.getTextOfLatestToast());
        assertEquals(AppDirs.dcimDir, share.outputFile.getParentFile());
        // The pieces are written as 1.png to 9.png inside the output folder, which sits in the
        // DCIM folder.
        for (int i = 1; i <= 9; i++) assertTrue(new File(share.outputFile, i + ".png").isFile());

        click(share.findViewById(R.id.home));
        assertTrue(share.isFinishing() && crop.isFinishing());
        // Index 2 is the second share screen (0 is the crop screen, 1 the first share screen);
        // destroying it must unregister it from the default EventBus.
        controllers.get(2).pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(share));
    }
}
