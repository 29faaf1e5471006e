package com.ralbenex.longpictures;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.longpictures.base.BaseActivity;
import com.ralbenex.longpictures.fragment.add.AddImageFragment;
import com.ralbenex.longpictures.fragment.album.AlbumFragment;
import com.ralbenex.longpictures.fragment.album.MediaService;
import com.ralbenex.longpictures.fragment.edit.LordeVoStitchingFragment;
import com.ralbenex.longpictures.mainpager.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import info.ImageInfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The stitching activity and its album: permission, fragments, device images, folders, selection, hand-on. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Device images, newest first: {id, path, folder}. */
    final List<String[]> images = new ArrayList<>();
    boolean broken;
    ActivityController<LordeVoStitchingActivity> controller;

    @Before
    public void mediaStore() {
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
                if (broken) throw new IllegalStateException("media store down");
                MatrixCursor cursor = new MatrixCursor(projection);
                if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                    for (String[] row : images) cursor.addRow(new Object[]{Long.parseLong(row[0]), row[1], row[2], 0});
                }
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues v) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        waitFor(() -> MediaService.getInstance().getState() != 1);
    }

    /** Writes a real 8x8 PNG into the folder and puts it first in the media store. */
    String addImage(String folder) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), folder);
        dir.mkdirs();
        File file = new File(dir, images.size() + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        images.add(0, new String[]{String.valueOf(images.size() + 1), file.getPath(), folder});
        return file.getPath();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                TimeUnit.MILLISECONDS.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** The stitching activity as the home screen's button opens it, permission granted, album grid loaded. */
    LordeVoStitchingActivity open(int button, int shown) throws Exception {
        MainActivity home = HomeScreenTest.home();
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(LordeVoStitchingActivity.class, intent).setup();
        LordeVoStitchingActivity activity = controller.get();
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{0, 0});
        waitFor(() -> album(activity).binding != null && album(activity).getPagingAdapter().getItemCount() == shown
                && grid(activity).findViewHolderForAdapterPosition(shown - 1) != null);
        return activity;
    }

    static AlbumFragment album(LordeVoStitchingActivity activity) {
        return (AlbumFragment) activity.getFragments()[0];
    }

    static RecyclerView grid(LordeVoStitchingActivity activity) {
        return album(activity).binding.rvImageListView;
    }

    static void tap(LordeVoStitchingActivity activity, int position) {
        grid(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void click(View view) {
        BaseActivity.Companion.setLastClickTime(0);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static List<String> paths(List<ImageInfo> list) {
        List<String> paths = new ArrayList<>();
        for (ImageInfo info : list) paths.add(info.path);
        return paths;
    }

    @Test
    public void stitchButtonToGridFolderSelectionAndAddScreen() throws Exception {
        String a1 = addImage("A"), b1 = addImage("B"), a2 = addImage("A"), b2 = addImage("B");
        LordeVoStitchingActivity activity = open(R.id.btn_pingjie, 4);
        AlbumFragment album = album(activity);
        assertEquals(List.of(b2, a2, b1, a1), paths(album.getPagingAdapter().snapshot().getItems()));
        assertFalse(album.isHidden());
        assertTrue(activity.getFragments()[1].isHidden());
        assertTrue(activity.getFragments()[2].isHidden());

        click(album.binding.selTextView);
        PopupWindow popup = album.folderPopupWindow;
        assertTrue(popup.isShowing());
        RecyclerView folders = popup.getContentView().findViewById(R.id.recyclerView);
        waitFor(() -> folders.findViewHolderForAdapterPosition(2) != null);
        folders.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> album.getPagingAdapter().getItemCount() == 2);
        assertFalse(popup.isShowing());
        assertEquals("A", album.binding.selTextView.getText().toString());
        assertEquals(List.of(a2, a1), paths(album.getPagingAdapter().snapshot().getItems()));
    }
}
