/*
 * Drives the stitching activity from a home-screen button, through its storage permission request,
 * into the album fragment. A fake "media" provider serves rows from the images list, and addImage
 * fills that list with real PNG files in the cache directory. Helpers idle the main looper and
 * poll (waitFor, shows), tap grid cells, read number badges, pick folders from the popup and press
 * alert dialog buttons. Tests add images before opening, except where a later media change is the
 * point, because the provider reads the list at each query. close tears the activity down and
 * waits for the shared MediaService singleton to leave state 1, so a scan begun in one test does
 * not run on into the next.
 */
package com.ralbenex.longpictures;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.longpictures.base.BaseActivity;
import com.ralbenex.longpictures.databinding.IncludeAlbumBottomBinding;
import com.ralbenex.longpictures.databinding.ItemPagingAlbumBinding;
import com.ralbenex.longpictures.fragment.add.AddImageFragment;
import com.ralbenex.longpictures.fragment.album.AlbumFragment;
import com.ralbenex.longpictures.fragment.album.MediaService;
import com.ralbenex.longpictures.fragment.album.PagingAlbumFragment_2;
import com.ralbenex.longpictures.fragment.album.adapter.AlbumPagingAdapter;
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment;
import com.ralbenex.longpictures.mainpager.CropActivity;
import com.ralbenex.longpictures.widget.num.NumImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import info.ImageInfo;
import source.ImageSource;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The stitching activity and its album: permission, fragments, device images, folders, selection, hand-on. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Order matters: onRequestPermissionsResult gets results by position, and DENIED gives -1
     * (PackageManager.PERMISSION_DENIED) for both, while open passes 0 (PERMISSION_GRANTED) for
     * both.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final int[] DENIED = {-1, -1};

    /** MediaStore image rows, newest first. */
    final List<Object[]> images = new ArrayList<>();
    /**
     * Once set, every query throws. JUnit builds a new instance for each test, so a true value
     * ends with the test that set it.
     */
    boolean broken;
    /**
     * Kept so close can end the activity a test built; it stays null when no activity was built.
     */
    ActivityController<LordeVoStitchingActivity> controller;

    @Before
    public void mediaStore() {
        // Registered under "media", the MediaStore authority, so the app's image queries from the
        // shadow content resolver reach this provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
                // A thrown query makes the app's scan fail; the last test reads the outcome from
                // MediaService's status.
                if (broken) throw new IllegalStateException("media store down");
                // Columns come from the caller's projection, and MatrixCursor.addRow throws unless
                // a row has exactly as many values as there are columns. The four values written
                // by addImage therefore land in the projection's columns by position.
                MatrixCursor cursor = new MatrixCursor(projection);
                // Only the external images URI gets rows; any other URI gets an empty cursor with
                // the requested columns.
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) images.forEach(cursor::addRow);
                return cursor;
            }
            @Override public boolean onCreate() { return true; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @After
    public void close() throws Exception {
        // Steps through pause, stop and destroy in lifecycle order, so the activity's observers
        // and fragments are released before the next test.
        if (controller != null) controller.pause().stop().destroy();
        // The service is a process-wide singleton, so waiting here keeps one test's scan from
        // answering the next test's queries.
        waitFor(() -> MediaService.getInstance().getState() != 1);
    }

    /** Writes a real 8x8 PNG, listed as the newest image. */
    String addImage(String folder) throws Exception {
        // The list size before adding names the file, so in one test the files are 0.png, 1.png, …
        // and never collide, even across folders.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder + "/" + images.size() + ".png");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        // Prepending keeps index 0 the newest, matching the provider's newest-first order. The id
        // is the new size, so the first image gets id 1 and the fourth id 4. The row values are
        // id, path, folder name and 0.
        images.add(0, new Object[]{images.size() + 1, file.getPath(), folder, 0});
        return file.getPath();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times with 20 ms real sleeps, about 5 s, because the app's background
        // work runs on real threads while main-looper results only land when the looper is idled.
        for (int i = 0; i < 250; i++, TimeUnit.MILLISECONDS.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) return;
        }
        // Reached only when no poll saw the condition hold.
        fail("timed out");
    }

    /** The stitching activity as a home button opens it; storage permission asked for and granted. */
    LordeVoStitchingActivity open(int button) throws Exception {
        // The activity comes from HomeScreenTest.home; its given button is clicked so the
        // stitching activity starts as a user would start it.
        Activity home = HomeScreenTest.home();
        home.findViewById(button).performClick();
        // Built from the intent the click started, so the activity gets the same extras as from
        // the real button.
        controller = Robolectric.buildActivity(LordeVoStitchingActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        LordeVoStitchingActivity activity = controller.get();
        // setup must already have asked for storage with request code 0, the code the grant below
        // answers.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Cleared so later getNextStartedActivity checks, such as the crop intent, see only what
        // follows the grant.
        shadowOf(activity).clearNextStartedActivities();
        // The grant is made before the result is delivered by hand, so any check the activity
        // makes while handling the result finds the permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{0, 0});
        return activity;
    }

    static AlbumFragment album(LordeVoStitchingActivity activity) {
        // Index 0 is the album; the first test casts index 1 to the add screen and index 2 to the
        // editor.
        return (AlbumFragment) activity.getFragments()[0];
    }

    /** Waits until the grid holds n cells, all laid out. */
    static RecyclerView shows(AlbumFragment album, int n) throws Exception {
        RecyclerView grid = album.binding.rvImageListView;
        // The last cell must have a view holder, so tap and badge find holders at every position
        // up to n - 1; for n == 0 only the count matters.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == n
                && (n == 0 || grid.findViewHolderForAdapterPosition(n - 1) != null));
        return grid;
    }

    static List<String> paths(List<? extends ImageInfo> list) {
        return list.stream().map(info -> info.path).collect(Collectors.toList());
    }

    static List<String> grid(AlbumFragment album) {
        // snapshot gives the paged items currently loaded, in grid order.
        return paths(album.getPagingAdapter().snapshot().getItems());
    }

    static void tap(RecyclerView grid, int position) {
        // Throws a NullPointerException if the position has no laid-out holder, which is why
        // callers go through shows first.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The cell's number badge, null when it shows none. */
    static Integer badge(RecyclerView grid, int position) {
        NumImageView view = ((AlbumPagingAdapter.AlbumHolder) grid.findViewHolderForAdapterPosition(position)).getBinding().itemImage;
        // Null when the badge is hidden, so assertions compare a deselected cell with null.
        return view.getShowNum() ? view.getNumValues() : null;
    }

    static void click(View view) {
        // Sets the shared last click time to 0 before each click, so no earlier click in the test
        // leaves a recent time behind.
        BaseActivity.Companion.setLastClickTime(0);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void chooseFolder(AlbumFragment album, int index) throws Exception {
        click(album.binding.selTextView);
        assertTrue(album.folderPopupWindow.isShowing());
        // The popup's folder list. In these tests index 0 is the entry that stays unchecked, and
        // index 2 picks folder A.
        RecyclerView folders = album.folderPopupWindow.getContentView().findViewById(R.id.recyclerView);
        waitFor(() -> folders.findViewHolderForAdapterPosition(index) != null);
        // Picking a folder must close the popup, which the next line checks.
        folders.findViewHolderForAdapterPosition(index).itemView.performClick();
        assertFalse(album.folderPopupWindow.isShowing());
    }

    static void mediaChanged() {
        // Notifies observers of the images URI, then moves fake main-looper time 500 ms ahead, so
        // reloads the app posts with a delay get to run.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Presses a button of the latest alert dialog, gives its message. */
    static String press(int button) {
        // The cast fails unless the latest dialog is an androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Read before the click, since pressing a button may dismiss the dialog.
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return message;
    }

    @Test
    public void stitchButtonToGridFolderAndSelectionToAddScreen() throws Exception {
        // Added in the order a1, b1, a2, b2; newest first, the grid shows b2, a2, b1, a1.
        String a1 = addImage("A"), b1 = addImage("B"), a2 = addImage("A"), b2 = addImage("B");
        LordeVoStitchingActivity activity = open(R.id.btn_pingjie);
        AlbumFragment album = album(activity);
        AddImageFragment add = (AddImageFragment) activity.getFragments()[1];
        LordeVoStitchingFragment editor = (LordeVoStitchingFragment) activity.getFragments()[2];
        RecyclerView grid = shows(album, 4);
        assertEquals(List.of(b2, a2, b1, a1), grid(album));
        assertTrue(!album.isHidden() && add.isHidden() && editor.isHidden());

        // Index 2 is folder A here: the grid narrows to A's two images, newest first, and only
        // that entry is checked.
        chooseFolder(album, 2);
        shows(album, 2);
        assertEquals("A", album.binding.selTextView.getText().toString());
        assertEquals(List.of(a2, a1), grid(album));
        assertTrue(!album.folderAdapter.getData().get(0).checked && album.folderAdapter.getData().get(2).checked);

        // Taps a1 (position 1) first and a2 (position 0) second, so badges number by tap order and
        // the hand-on lists a1 before a2.
        tap(grid, 1);
        tap(grid, 0);
        assertEquals(List.of(1, 2), Arrays.asList(badge(grid, 1), badge(grid, 0)));
        click(album.bottomBinding.verticalCollageText);
        assertEquals(List.of(a1, a2), paths(add.getAdapter().getData()));
        assertEquals(List.of(a1, a2), paths(editor.getItems()));
        assertTrue(album.isHidden() && !editor.isHidden());

        // Editor "add", then the add screen's footer: back to the album, which allows 10 minus the 2 held.
        click(editor.binding.ivAdd);
        assertFalse(add.isHidden());
        click(add.getAdapter().getFooterLayout().findViewById(R.id.iv_add));
        assertFalse(album.isHidden());
        // The cap of 10 less the 2 images the add screen already holds gives 8.
        assertEquals(8, album.getPagingAdapter().getMaxSelection());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenCellShowsThePictureUnderASmallBadgeAtTheTopEnd() {
        // The real cell layout, so the badge's size and position come from its XML.
        NumImageView cell = ItemPagingAlbumBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false).itemImage;
        cell.setImageDrawable(new ColorDrawable(Color.RED));
        cell.setNumValues(1);
        cell.setShowNum(true);
        // An exact 300 × 300 px cell. At Robolectric's default density of 1, a 24 dp disc in the
        // top end corner spans x 276 to 300 and y 0 to 24.
        int exactly = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        cell.measure(exactly, exactly);
        cell.layout(0, 0, 300, 300);
        Bitmap drawn = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(drawn));
        // The dimmed red picture below the badge, the white 24 dp disc in the top end corner.
        assertTrue(Integer.toHexString(drawn.getPixel(150, 250)), Color.green(drawn.getPixel(150, 250)) < 128);
        // (282, 12) falls inside that disc; (270, 12) on the next line falls just outside it.
        assertEquals(Color.WHITE, drawn.getPixel(282, 12));
        assertNotEquals(Color.WHITE, drawn.getPixel(270, 12));
    }

    @Test
    public void nineGridSelectionNumberedCappedClearedAndLastPickCropped() throws Exception {
        // Eleven images, one more than the selection cap of 10.
        for (int i = 0; i < 11; i++) addImage("A");
        LordeVoStitchingActivity activity = open(R.id.btn_jiugong);
        AlbumFragment album = album(activity);
        RecyclerView grid = shows(album, 11);
        IncludeAlbumBottomBinding bar = album.bottomBinding;

        // With three picks, both the vertical collage button and the clear-all button show as
        // selected.
        for (int i = 0; i < 3; i++) tap(grid, i);
        assertTrue(bar.verticalCollageText.isSelected() && bar.closeAllText.isSelected());
        // Deselecting position 1 renumbers the rest: position 2 goes from 3 to 2.
        tap(grid, 1);
        assertEquals(Arrays.asList(1, null, 2), Arrays.asList(badge(grid, 0), badge(grid, 1), badge(grid, 2)));
        click(bar.closeAllText);
        assertTrue(album.getPagingAdapter().getSelectedItems().isEmpty());
        assertNull(badge(grid, 0));
        assertFalse(bar.verticalCollageText.isSelected() || bar.closeAllText.isSelected());

        // The tenth tap (position 9) gets badge 10; the eleventh is refused with the maximum toast
        // and gets no badge.
        for (int i = 0; i < 11; i++) tap(grid, i);
        assertEquals(Arrays.asList(10, null), Arrays.asList(badge(grid, 9), badge(grid, 10)));
        assertEquals(activity.getString(R.string.label_pictures_maximum), ShadowToast.getTextOfLatestToast());
        click(bar.verticalCollageText);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop intent carries the last accepted pick, position 9, in the "FILE_NAME" extra.
        assertEquals(grid(album).get(9), ((ImageInfo) crop.getParcelableExtra("FILE_NAME")).path);
    }

    @Test
    public void refusedPermissionRetriesCancelsOrGoesToSettings() {
        // Built without the home intent; no fragment is added while permission is missing.
        controller = Robolectric.buildActivity(LordeVoStitchingActivity.class).setup();
        LordeVoStitchingActivity activity = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        // With rationale allowed, a denial brings the rationale dialog, and its positive button
        // asks again, so a new request object is recorded.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        activity.onRequestPermissionsResult(0, STORAGE, DENIED);
        assertEquals(activity.getString(R.string.permission_storage_rationale), press(AlertDialog.BUTTON_POSITIVE));
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        // A second denial followed by the negative button finishes the activity.
        activity.onRequestPermissionsResult(0, STORAGE, DENIED);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());

        // With no rationale, the dialog offers settings, and the positive button starts the app
        // details screen for a result with request code 7534.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        activity.onRequestPermissionsResult(0, STORAGE, DENIED);
        assertEquals(activity.getString(R.string.permission_storage_settings), press(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(7534, settings.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Even though the result code is RESULT_CANCELED, the album gets added, because the
        // permissions were granted before the result came back.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(album(activity).isAdded());
    }

    @Test
    public void backAsksFirstCancelStaysConfirmLeaves() throws Exception {
        addImage("A");
        LordeVoStitchingActivity activity = open(R.id.btn_pingjie);
        // One picked image handed on, so the editor is showing when its back button is pressed.
        tap(shows(album(activity), 1), 0);
        click(album(activity).bottomBinding.verticalCollageText);
        View back = ((LordeVoStitchingFragment) activity.getFragments()[2]).binding.ivBack;

        click(back);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content text is compared literally with the string the dialog shows.
        assertEquals("是否退出", ((TextView) dialog.findViewById(R.id.dialog_content2)).getText().toString());
        // Cancel dismisses the dialog and leaves the activity running.
        dialog.findViewById(R.id.dialog_cancel1).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing() || activity.isFinishing());

        click(back);
        // Confirm finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm1).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Takes what the second album screen hands on the event bus. */
    public static class HandOn {
        /**
         * Raw list from the bus; the test casts each element to ImageSource.
         */
        List<?> images;

        /**
         * EventBus delivers by event class, so this receives any posted ArrayList.
         */
        @Subscribe
        public void on(ArrayList<?> list) {
            images = list;
        }
    }

    @Test
    public void theSecondAlbumScreenFromItsBuilderListsTheImagesAndItsTitleHandsOnTheSelection() throws Exception {
        String a = addImage("A"), b = addImage("B");
        LordeVoStitchingActivity activity = open(R.id.btn_pingjie);
        // The fragment is placed over the activity's content and found again by its class-name
        // tag.
        new PagingAlbumFragment_2.Builder(1).build(activity, android.R.id.content);
        PagingAlbumFragment_2 album = (PagingAlbumFragment_2) activity.getSupportFragmentManager().findFragmentByTag(PagingAlbumFragment_2.class.getName());
        RecyclerView grid = album.binding.rvImageListView;
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null);
        click(album.binding.textAlbumName);
        // Newest first puts b at 0 and a at 1; tapping a then b makes the hand-on list a before b.
        tap(grid, 1);
        tap(grid, 0);
        HandOn handOn = new HandOn();
        // Registered only around the title click, so the captured list is the one that click
        // posts; it must arrive before unregister runs.
        EventBus.getDefault().register(handOn);
        click(album.binding.tvTitle);
        EventBus.getDefault().unregister(handOn);
        assertEquals(List.of(a, b), handOn.images.stream().map(s -> ((ImageSource) s).getFile().path).collect(Collectors.toList()));

        // A reload shows the loading dialog until the reloaded pages arrive.
        album.reloadPaging();
        // Checked at once after reloadPaging, before the looper is idled, so the dialog must show
        // synchronously.
        assertTrue(activity.getLoadingDialog().isShowing());
        waitFor(() -> !activity.getLoadingDialog().isShowing());
    }

    @Test
    public void mediaChangesReloadTheFolderAndAFailedScanReportsTwo() throws Exception {
        String a1 = addImage("A");
        addImage("B");
        AlbumFragment album = album(open(R.id.btn_pingjie));
        shows(album, 2);
        // Narrows to folder A, so the reloads below must keep that folder rather than fall back to
        // all images.
        chooseFolder(album, 2);
        shows(album, 1);

        String a2 = addImage("A");
        mediaChanged();
        shows(album, 2);
        assertEquals(List.of(a2, a1), grid(album));
        // A change-driven reload must not leave the loading dialog up.
        assertFalse(((BaseActivity<?>) album.getActivity()).getLoadingDialog().isShowing());

        // Changed while stopped: the version check on resume reloads.
        controller.pause().stop();
        String a3 = addImage("A");
        mediaChanged();
        // Waits for service state 3 while the activity is stopped, so the change is seen before
        // resume.
        waitFor(() -> MediaService.getInstance().getState() == 3);
        controller.start().resume();
        shows(album, 3);
        assertEquals(List.of(a3, a2, a1), grid(album));

        broken = true;
        mediaChanged();
        // The failed query puts 2 into the service's status, and the grid empties.
        waitFor(() -> Integer.valueOf(2).equals(MediaService.getInstance().statusLiveData().getValue()));
        shows(album, 0);
    }
}
