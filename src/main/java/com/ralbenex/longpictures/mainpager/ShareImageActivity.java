/*
 * Sets up a grid screen and writes each held image piece out as a file when the user taps save or
 * share. onCreate reads the piece count and watermark flag from the launching intent, sizes
 * imageFiles to that count and registers with the event bus so that onImageSaved receives
 * ImageSavedEvent on the main thread. saveImages starts one SaveBitmapTask per piece that has no
 * file yet, and each task carries an event with the piece's 1-based index. On leaving by back, or
 * when destroyed, the activity clears the PieceHolder singleton and its piece list.
 */
package com.ralbenex.longpictures.mainpager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppDirs;
import app.core.SaveBitmapTask;
import app.util.ImagePiece;
import app.util.PieceHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbenex.longpictures.R;
import com.ralbenex.longpictures.adapter.GridImageAdapter;
import com.ralbenex.longpictures.widget.selection.SelTextView;

import event.ImageSavedEvent;
import event.MaskEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.click.LoadingDialog;

import bus.EventBusHelper;

import style.WindowStyler;

import java.io.File;

public class ShareImageActivity extends Activity {

    @BindView(R.id.btn_save)
    public SelTextView btnSave;

    @BindView(R.id.share_grid)
    public RecyclerView shareGrid;

    public int imageNum;

    public LoadingDialog progressDialog;

    public File[] imageFiles;

    /**
     * Set once a 1001 or 1003 event arrives; after that saveImages returns at once, so repeated
     * taps start no more tasks.
     */
    public boolean saved = false;

    /**
     * The name is built from the time of construction, so every task started by this activity gets
     * the same path.
     */
    public File outputFile = new File(AppDirs.dcimDir, "/" + System.currentTimeMillis());

    public boolean noWatermark;

    /**
     * The code becomes the event code, and pieces are taken from last to first with a 1-based i,
     * so imageNum 3 gives tasks for i = 3, 2, 1 wherever imageFiles[i-1] is still null; pieces
     * must hold at least imageNum entries or get throws IndexOutOfBoundsException.
     */
    public void saveImages(int code) {
        if (saved) {
            return;
        }
        progressDialog.show();
        for (int i = imageNum; i > 0; i--) {
            Log.e("test_", "index长度为：" + i);
            Log.e("test_", "getGridItems：" +
                    PieceHolder.getInstance().pieces.size());
            {
                if (imageFiles[i - 1] == null) {
                    ImagePiece item = PieceHolder.getInstance().pieces.get(i-1);
                    new SaveBitmapTask(
                            outputFile,
                            i, 1, true, true, new ImageSavedEvent(code, i, 0)
                    ).execute(item.getBitmap());
                }
            }
        }
    }


    /**
     * Code 1002 records one piece's file, while 1001 and 1003 both mark the set as saved, select
     * the button, close the loading dialog and show the saved message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSaved(ImageSavedEvent event) {
        switch (event.code) {
            case 1002:
                // event.index is the same 1-based i that saveImages put into the event.
                imageFiles[event.index - 1] = event.file;
                break;
            case 1001: {
                btnSave.setSelected(true);
                saved = true;
                progressDialog.dismiss();

                Toast.makeText(this, getResources().getString(R.string.label_save), Toast.LENGTH_SHORT).show();
                break;
            }

            case 1003: {
                btnSave.setSelected(true);
                saved = true;
                Toast.makeText(this, getResources().getString(R.string.label_save), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                break;
            }
            default:
                break;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        // Binding fills btnSave and shareGrid, which the next lines and the click handler use.
        ButterKnife.bind(this, getWindow().getDecorView());
        // getExtras() must be non-null here; a missing int key yields 0, which leaves imageFiles
        // empty and makes saveImages start nothing.
        noWatermark = getIntent().getExtras().getBoolean("ISNOWATERMARK");
        imageNum = getIntent().getExtras().getInt("IMANUM");
        shareGrid.setAdapter(new GridImageAdapter(!noWatermark));
        new GridImageAdapter(true, !noWatermark);

        progressDialog = new LoadingDialog(this, "SAVE......");

        EventBusHelper.register(this);

        imageFiles = new File[imageNum];
        WindowStyler.of(this).apply();
        Log.e("dev", "ShareImageActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusHelper.unregister(this);
        PieceHolder.getInstance().pieces = null;
        PieceHolder.instance = null;
    }

    /**
     * Share and save both start a save with code 1001, and home posts MaskEvent(2000) before
     * finishing.
     */
    @OnClick({R.id.share_qq, R.id.back, R.id.btn_save, R.id.home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_qq:
                saveImages(1001);
                break;
            case R.id.back:
                PieceHolder.getInstance().pieces = null;
                PieceHolder.instance = null;
                finish();
                break;
            case R.id.btn_save:
                saveImages(1001);
                break;
            case R.id.home:
                EventBusHelper.post(new MaskEvent(2000));
                finish();
                break;
        }
    }
}
