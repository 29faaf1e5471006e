/*
 * Tests saving and sharing the long picture stitched from three generated images: through the
 * editor's buttons, the save screen and its maximum-pixel sheet, and by calling the row encoder
 * and the suspend save function directly. Store answers the app's MediaStore calls. Registered
 * under the media authority, it records each insert and serves a real file under external storage,
 * so tests decode the saved JPEG from it and can make inserts fail. open() registers the store
 * before the editor opens, then takes the activity and the editor from an EditorTest that close()
 * shuts down. The helpers wait for the background save to finish, find the newest fragment of a
 * type and unpack the share chooser.
 */
package com.ralbenex.longpictures;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.longpictures.dialog.SuccessDialog;
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment;
import com.ralbenex.longpictures.fragment.save.BitmapRegionEncoder;
import com.ralbenex.longpictures.fragment.save.CircleProgressBar;
import com.ralbenex.longpictures.fragment.save.LongPicturesSaveFragment;
import com.ralbenex.longpictures.fragment.save.MaximumPixelSelectDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.save.ImageSaver;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static com.ralbenex.longpictures.AddImageTest.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Saving and sharing the long picture: the editor's buttons, the save screen and its pixel sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {
    /** MediaStore images: each insert is a row whose file is <external>/<RELATIVE_PATH>/<DISPLAY_NAME>. */
    public static class Store extends ContentProvider {
        /**
         * One entry per successful insert; the index is the row's id in the returned uri, so ROW0
         * points at the first save.
         */
        final List<ContentValues> rows = new ArrayList<>();
        /**
         * When set, insert returns null, as a failed MediaStore insert does.
         */
        boolean full;

        static Store register() {
            ProviderInfo info = new ProviderInfo();
            // "media" is MediaStore's authority, so content-resolver calls on MediaStore uris
            // reach this provider.
            info.authority = "media";
            return Robolectric.buildContentProvider(Store.class).create(info).get();
        }

        File file(int row) {
            ContentValues v = rows.get(row);
            // For example, a RELATIVE_PATH of DCIM/longpictures and a display name give
            // <external>/DCIM/longpictures/<name>. openFile writes to this same path, so image()
            // decodes exactly what the app wrote.
            return new File(Environment.getExternalStorageDirectory(),
                    v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }

        Bitmap image(int row) { return BitmapFactory.decodeFile(file(row).getPath()); }

        @Override public Uri insert(Uri uri, ContentValues v) {
            if (full) return null;
            rows.add(v);
            // The id is the row's list index, so the first insert gets id 0.
            return ContentUris.withAppendedId(uri, rows.size() - 1);
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The id in the uri maps back to the stored row; the folder is created first because
            // nothing else creates it.
            File f = file((int) ContentUris.parseId(uri));
            f.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
        }
        @Override public boolean onCreate() { return true; }
        /**
         * The remaining operations do nothing, since the tests only insert rows and open their
         * files.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static <T> T shown(FragmentActivity activity, Class<T> type) {
        // reduce keeps the last match, the most recently added fragment of that type; the result
        // is null when none is attached.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).map(type::cast).reduce((a, b) -> b).orElse(null);
    }

    /** The stream of the chooser the activity starts. */
    static Uri shared(Activity activity) {
        // peek while waiting leaves the intent in place for the get below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent travels inside the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** JPEG-close: each channel within 12. */
    static void assertColour(int want, int pixel) {
        // Shifts 0, 8 and 16 compare blue, green and red; alpha is ignored, and the failure
        // message is the actual pixel in hex. For example, want 0x00FF00 and pixel 0xFF05F80A
        // pass, because each channel differs by at most 10.
        for (int shift = 0; shift <= 16; shift += 8)
            assertEquals(Integer.toHexString(pixel), want >> shift & 0xFF, pixel >> shift & 0xFF, 12);
    }

    /** The three images at width 80: red 30, green 20 and blue 25 rows. */
    static void assertStitched(Bitmap jpeg) {
        assertEquals(80, jpeg.getWidth());
        // 75 = 30 + 20 + 25, the three images stacked with no gap.
        assertEquals(75, jpeg.getHeight());
        // Rows 15, 40 and 62 lie inside red (rows 0–29), green (30–49) and blue (50–74).
        int[] rows = {15, 40, 62};
        for (int i = 0; i < 3; i++) assertColour(COLOURS[i], jpeg.getPixel(40, rows[i]));
    }

    /**
     * The uri the store returns for its first insert.
     */
    static final Uri ROW0 = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0);
    /**
     * Used to open and close the editor with the images; its own tests are not run from here.
     */
    final EditorTest stitched = new EditorTest();
    Store store;
    LordeVoStitchingActivity activity;
    LordeVoStitchingFragment editor;

    @Before
    public void open() throws Exception {
        store = Store.register();
        stitched.open(images(3));
        activity = stitched.app.activity;
        editor = stitched.app.editor();
    }

    @After
    public void close() {
        stitched.close();
    }

    SuccessDialog success(int rows) {
        // Passes only once the expected number of inserts exists and a success dialog is attached,
        // so it waits out the background save.
        waitFor(() -> store.rows.size() == rows && shown(activity, SuccessDialog.class) != null);
        return shown(activity, SuccessDialog.class);
    }

    @Test
    public void editorSaveWritesTheStitchedJpegShowsSuccessCancelStaysConfirmFinishes() {
        click(editor.binding.tvSave);
        SuccessDialog dialog = success(1);
        assertEquals("DCIM/longpictures", store.rows.get(0).getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertStitched(store.image(0));
        // The progress circle reached 100%: its arc (colorPrimary, read by index) closes at the top.
        assertFalse(editor.getSaveProgressDialog().isShowing());
        CircleProgressBar bar = editor.getSaveProgressDialog().getBinding().saveProgress;
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        int primary = activity.getColor(R.color.colorPrimary);
        assertEquals(primary, bar.getProgressColor());
        // The top centre of the bar, half a stroke down, falls inside the stroke where a full
        // circle closes, so it carries the progress colour only when the sweep is complete.
        assertEquals(primary, drawn.getPixel(bar.getWidth() / 2, Math.round(bar.getStrokeWidth() / 2)));

        dialog.getDialog().findViewById(R.id.dialog_cancel2).performClick();
        waitFor(() -> shown(activity, SuccessDialog.class) == null);
        assertFalse(activity.isFinishing());
        // Saving again from the share row inserts a second row rather than reusing the first save.
        click(editor.binding.sharesaveinclude1.ivSave);
        success(2).getDialog().findViewById(R.id.dialog_confirm2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSaveShowsNoSuccess() {
        store.full = true;
        click(editor.binding.tvSave);
        // The save has ended once the loading dialog hides; with the insert refused there is no
        // result and no success dialog.
        waitFor(() -> !activity.getLoadingDialog().isShowing());
        assertNull(editor.getSaveResult());
        assertNull(shown(activity, SuccessDialog.class));
    }

    @Test
    public void shareSavesFirstThenReusesTheResultAndAFileGoesThroughTheFileProvider() throws Exception {
        click(editor.binding.sharesaveinclude1.ivShare1);
        // The first share has no save result yet, so it saves first, inserting row 0, and shares
        // that uri.
        assertEquals(ROW0, shared(activity));
        assertStitched(store.image(0));
        click(editor.binding.sharesaveinclude1.textViewShare);
        assertEquals(ROW0, shared(activity));
        // Still one row, because the second share reused the stored result.
        assertEquals(1, store.rows.size());

        // Below API 29 the save gives a file in DCIM, no uri.
        File jpeg = new File(activity.getCacheDir(), "old.jpg");
        jpeg.createNewFile();
        // A result with a file but no uri makes the share wrap the file under the app's
        // FileProvider authority.
        editor.setSaveResult(new ImageSaver.SavedImage(null, jpeg));
        click(editor.binding.sharesaveinclude1.ivShare1);
        assertEquals("com.ralbenex.longpictures.utilcode.provider", shared(activity).getAuthority());
    }

    LongPicturesSaveFragment saveScreen() {
        click(editor.binding.tvSaveshare);
        LongPicturesSaveFragment save = shown(activity, LongPicturesSaveFragment.class);
        // The save screen takes the editor's place; the editor stays attached but hidden.
        assertTrue(save.isVisible() && editor.isHidden());
        return save;
    }

    void saved(LongPicturesSaveFragment save, int rows) {
        click(save.binding.ivAlbum);
        // Waits for the insert count and for the loading dialog to hide, which together mark the
        // end of a save.
        waitFor(() -> store.rows.size() == rows && !activity.getLoadingDialog().isShowing());
    }

    @Test
    public void saveScreenShowsTheSizeSavesSharesAndGoesBack() {
        LongPicturesSaveFragment save = saveScreen();
        // 100 million is the size shown before any choice is made.
        assertEquals("100 million", save.binding.tvSize.getText().toString());
        saved(save, 1);
        assertStitched(store.image(0));
        click(save.binding.ivShare);
        assertEquals(ROW0, shared(activity));
        // Sharing after a save reuses row 0 and inserts nothing.
        assertEquals(1, store.rows.size());

        // The title and the size caption are no buttons.
        click(save.binding.tvTitle);
        click(save.binding.sizeTip);
        assertFalse(activity.isFinishing());
        assertTrue(save.isVisible());
        click(save.binding.ivBack);
        assertNull(shown(activity, LongPicturesSaveFragment.class));
        assertFalse(editor.isHidden());
    }

    static boolean showing(MaximumPixelSelectDialog sheet) {
        // Idles first so pending show or dismiss work runs; a sheet whose dialog was never created
        // counts as not showing.
        shadowOf(getMainLooper()).idle();
        return sheet.getDialog() != null && sheet.getDialog().isShowing();
    }

    @Test
    public void pixelSheetListsSizesFlagsVipChoiceSetsTheSizeForTheNextSaveCancelAndPauseClose() {
        LongPicturesSaveFragment save = saveScreen();
        // The sheet object exists before it is first shown, so the test can keep a reference to it
        // throughout.
        MaximumPixelSelectDialog sheet = save.getPixelSelectDialog();
        saved(save, 1);
        click(save.binding.tvSize);
        RecyclerView list = sheet.getBinding().rvMaximumPixel;
        waitFor(() -> showing(sheet) && list.findViewHolderForAdapterPosition(5) != null);
        for (int i = 0; i < 6; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // The sizes run from 100 to 300 million, and every row except the first carries the
            // VIP flag.
            assertEquals(new int[]{100, 130, 150, 200, 250, 300}[i] + " million", ((TextView) row.findViewById(R.id.tv_pixel)).getText().toString());
            assertEquals(i > 0, row.findViewById(R.id.vip_flag).getVisibility() == View.VISIBLE);
        }
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertFalse(showing(sheet));
        assertEquals("130 million", save.binding.tvSize.getText().toString());
        // Choosing 130 million stores 130_000_000 pixels, which the next save uses.
        assertEquals(130_000_000, sheet.getSelectedPixels());
        saved(save, 2);

        // The triangle and the size text both open the sheet; cancel and pausing the activity both
        // close it.
        click(save.binding.ivTriangle);
        assertTrue(showing(sheet));
        click(sheet.getBinding().tvCancel);
        assertFalse(showing(sheet));
        click(save.binding.tvSize);
        assertTrue(showing(sheet));
        stitched.app.controller.pause();
        assertFalse(showing(sheet));
    }

    @Test
    public void aFailedEncoderStartOrWriteReleasesItOnceAndRefusesLaterCalls() {
        Bitmap strip = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        BitmapRegionEncoder noFolder = new BitmapRegionEncoder(new File(activity.getCacheDir(), "none/x.jpg").getPath(), 10, 10, 90);
        // A path inside a missing folder makes start return 0; a writable path makes it return 1.
        assertEquals(0, noFolder.start());
        BitmapRegionEncoder noRows = new BitmapRegionEncoder(new File(activity.getCacheDir(), "x.jpg").getPath(), 10, 10, 90);
        assertEquals(1, noRows.start());
        // This write returns 0 and leaves the encoder in the error state, like the failed start.
        assertEquals(0, noRows.write(strip, 0));
        for (BitmapRegionEncoder encoder : new BitmapRegionEncoder[]{noFolder, noRows}) {
            // After an error, both encoders are already released; later writes and end return -1,
            // and recycle can be called again without throwing.
            assertTrue(encoder.isError() && encoder.isRecycled());
            assertEquals(-1, encoder.write(strip, 10));
            assertEquals(-1, encoder.end());
            encoder.recycle();
        }
    }

    @Test
    public void maxPixelsShrinksTheSavedPicture() throws Exception {
        // runBlocking lets Java call the suspend save: the lambda forwards the continuation c, the
        // progress callback ignores its values and 1500 is the pixel limit.
        File file = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> editor.save((p, c2) -> Unit.INSTANCE, 1500, c));
        Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
        // 80 × 75 is 6000 pixels and the 1500 limit is a quarter of that, so each side halves: 40
        // wide and 37.5 high, hence the tolerance of 1.
        assertEquals(40, jpeg.getWidth());
        assertEquals(75 / 2f, jpeg.getHeight(), 1);
        // Row 20 of the halved picture maps to row 40 of the full one, inside the green band.
        assertColour(COLOURS[1], jpeg.getPixel(20, 20));
    }
}
