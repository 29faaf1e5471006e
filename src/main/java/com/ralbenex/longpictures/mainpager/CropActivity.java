/*
 * Shows one image in an ImageCropView, lets the user choose mask, colour and pattern settings,
 * then slices the cropped result into pieces and saves them. Control arrives through button clicks
 * and through EventBus events: DialogEvent changes the mask-list mode and crop setting, and
 * MaskEvent carries mask, colour, panel, save, ad-dialog and share commands. The Next button crops
 * and runs SaveImageTask, which cuts the bitmap into a 3×3 grid or into horizontal strips
 * depending on mode and stores the pieces in the PieceHolder singleton. When the task ends it
 * posts MaskEvent 1009, which this same activity handles by starting ShareImageActivity. The
 * activity registers with the bus in onCreate and unregisters in onDestroy, and croppedBitmap,
 * mode and maskColorSet are shared by the click handler, the event handlers and the task.
 */
package com.ralbenex.longpictures.mainpager;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ads.AdsShowUtil;
import app.ads.InteractionAdsConfig;
import crop.OverlayPainter;
import app.ui.click.LoadingDialog;
import event.CommandEvent;
import event.DialogEvent;
import event.MaskEvent;
import bus.EventBusHelper;
import app.image.ImageSource;
import info.ImageInfo;
import logging.DebugLog;
import app.util.ImagePiece;
import app.util.PieceHolder;
import app.util3.AdCallback;
import app.util3.AlbumSaveKt;

import com.ralbenex.longpictures.BaseApp;
import com.ralbenex.longpictures.R;
import com.ralbenex.longpictures.adapter.DialogListAdapter;
import com.ralbenex.longpictures.adapter.MaskAdapter;
import com.ralbenex.longpictures.adapter.MaskColorAdapter;
import com.ralbenex.longpictures.base.BaseActivity;
import com.ralbenex.longpictures.fragment.MaskColorFragment;
import com.ralbenex.longpictures.utils.decoration.SpaceItemDecoration;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.warkiz.widget.IndicatorSeekBar;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.AppDirs;
import app.core.DialogAdapterHolder;
import app.core.DialogDismissClickListener;
import app.core.DialogDismissItemClickListener;
import util.DensityUtil;

/**
 * Implements OnClickListener itself, so the back, gallery, random and next buttons all route into
 * the one onClick switch.
 */
public class CropActivity extends BaseActivity implements View.OnClickListener {
    public TextView nextButton;
    /**
     * Set to true when event 1002 delivers a colour, and cleared by resetMaskState and by the
     * random button; while it is false, a pattern from event 1006 gets the mask_origin default
     * colour.
     */
    public boolean maskColorSet;
    /**
     * Cycles through 1 to 7 on the random button; a value of 7 wraps to 0 before the increment.
     */
    public int randomIndex = 0;
    /**
     * Result of the last successful crop from the Next button; events 1010 and 1011 slice this
     * same bitmap again, so a crop must have succeeded before they arrive.
     */
    public Bitmap croppedBitmap;

    @BindView(R.id.maskAlphaSeekBar)
    public IndicatorSeekBar maskAlphaSeekBar;

    @BindView(R.id.CropImageView)
    public ImageCropView cropImageView;

    public RecyclerView maskList;

    @BindView(R.id.colorList)
    public RecyclerView colorList;

    @BindView(R.id.viewgroup)
    public FrameLayout viewgroup;

    @BindView(R.id.linearLayout)
    public View colorPickViewGroup;

    public MaskAdapter maskAdapter;
    public MaskColorAdapter maskColorAdapter;

    /**
     * Created once in onCreate and reused: switchFragment adds it on its first show, and later
     * calls only show or hide it.
     */
    public MaskColorFragment maskColorFragment;


    public ImageView randomButton;


    public ImageView backButton;
    public ImageView galleryButton;
    /**
     * Starts at 3, the same second argument onCreate first passes to cropImageView.j; the random
     * button and mode "1" change it.
     */
    public int maskIndex = 3;

    /**
     * Shown by the Next button before slicing and dismissed in SaveImageTask.onPostExecute.
     */
    public LoadingDialog savingDialog;

    /**
     * Shown by MaskEvent 1012 and dismissed by 1013.
     */
    public LoadingDialog adLoadingDialog;
    /**
     * Set to "0" in onCreate; "1" selects strip slicing and a share count taken from the colour
     * grid, and any other value selects the nine-tile path.
     */
    public String mode;




    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    public boolean useDataBinding() {
        return false;
    }

    @Override
    public void initView() {
        // Requests an interstitial ad with viewgroup as its container and an AdCallback bound to
        // this activity.
        AdsShowUtil.showInterstitial("otherinter", 3, 50, this, new InteractionAdsConfig(1, 300.0f, 450.0f, viewgroup), new AdCallback(this), 300.0f, 450.0f);
    }

    /**
     * Returns the mask controls to their defaults: no chosen colour, alpha at 50 and no selected
     * swatch (-1). notifyDataSetChanged redraws the colour list so the old highlight clears;
     * onDialogEvent calls this after it changes the crop view.
     */
    public void resetMaskState() {
        maskColorSet = false;
        maskAlphaSeekBar.setProgress(50);
        maskColorAdapter.setSelectedPosition(-1);
        maskColorAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the fragment when isHide is true. Otherwise it shows the fragment, first adding it
     * into R.id.id_content if it is not attached yet. Each call commits its own transaction, with
     * the same enter and exit animations set for normal and back-stack moves.
     */
    public final void switchFragment(Fragment fragment, boolean isHide) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.anim_fragment_in, R.anim.anim_fragment_out,
                R.anim.anim_fragment_in, R.anim.anim_fragment_out);
        if (isHide) {
            transaction.hide(fragment).commit();
        } else {
            if (fragment.isAdded()) {
                transaction.show(fragment).commit();
            } else {
                transaction.add(R.id.id_content, fragment).show(fragment).commit();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCropBack: {
                finish();
                break;
            }
            case R.id.btnCropNext: {
                // 获取最终图片用来分享应用
                try {
                     // A failed crop leaves croppedBitmap null, and nothing is sliced or saved.
                     croppedBitmap = cropImageView.getCroppedImage();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    croppedBitmap = null;
                }
                if (croppedBitmap == null) {
                    break;
                }
                // 开启异步线程里面去执行图片保存
                savingDialog.show();
                // The task's onPostExecute dismisses savingDialog and posts the share event, so
                // the dialog stays up until slicing and saving finish.
                new SaveImageTask(false).execute(croppedBitmap);
                DebugLog.log("test_", AppDirs.imageDir);
                break;
            }
            case R.id.btnGalleryRadio: {
                // Builds a dialog sized to the display's full pixel width and height, holding a
                // one-column list; a tap on the root view, on the cancel text or on any item
                // dismisses it.
                Dialog menuDialog = new Dialog(this);
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int dialogWidth = displayMetrics.widthPixels;
                int dialogHeight = displayMetrics.heightPixels;
                View root = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_list_layout, null);
                menuDialog.setContentView(root, new LinearLayout.LayoutParams(dialogWidth, dialogHeight));
                RecyclerView itemList = menuDialog.findViewById(R.id.itemList);
                TextView cancelButton = menuDialog.findViewById(R.id.dialog_cancel);
                // The adapter lives in the static DialogAdapterHolder.adapter, so it is shared
                // state that every opening of this dialog replaces.
                DialogAdapterHolder.adapter = new DialogListAdapter(this, R.array.dialog_list);
                itemList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(1), 4));
                itemList.setLayoutManager(new GridLayoutManager(this, 1));
                itemList.setAdapter(DialogAdapterHolder.adapter);
                root.setOnClickListener(new DialogDismissClickListener(menuDialog));
                cancelButton.setOnClickListener(new DialogDismissClickListener(menuDialog));
                DialogAdapterHolder.adapter.setOnItemClickListener(new DialogDismissItemClickListener(menuDialog));
                menuDialog.getWindow().setGravity(Gravity.CENTER);
                menuDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationBottom;
                menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
                menuDialog.show();
                break;
            }
            case R.id.btnGalleryRadom: {
                // Example: a randomIndex of 7 is reset to 0 and then incremented, so maskIndex
                // becomes 1 and the adapter mode 2; from 3 it gives maskIndex 4 and mode 5.
                // maskIndex therefore cycles 1 to 7 and the adapter mode 2 to 8.
                if (randomIndex == 7) {
                    randomIndex = 0;
                }
                maskIndex = ++randomIndex;
                maskAdapter.setMode(maskIndex + 1);

                // The mask controls go back to their defaults before the crop view receives the
                // new index.
                maskAlphaSeekBar.setProgress(50);
                maskColorAdapter.setSelectedPosition(-1);
                maskColorSet = false;
                cropImageView.j(3, maskIndex, 0);

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop);
        // Registering here must stay paired with the unregister in onDestroy, so the activity
        // stops receiving events once it is destroyed.
        EventBusHelper.register(this);
        TextView shareTips = findViewById(R.id.tv_saveshare);

        ConstraintLayout saveShareLayout = findViewById(R.id.save_share1);

        // 返回按钮
        this.backButton = findViewById(R.id.btnCropBack);
        this.backButton.setOnClickListener(this);
        this.galleryButton = findViewById(R.id.btnGalleryRadio);
        galleryButton.setOnClickListener(this);
        // 随机按钮
        this.randomButton = findViewById(R.id.btnGalleryRadom);
        randomButton.setOnClickListener(this);

        this.nextButton = findViewById(R.id.btnCropNext);
        nextButton.setOnClickListener(this);

        // These bound fields are assigned here directly from the inflated activity_crop layout.
        maskAlphaSeekBar = findViewById(R.id.maskAlphaSeekBar);
        colorList = findViewById(R.id.colorList);
        maskList = findViewById(R.id.maskList);
        colorPickViewGroup = findViewById(R.id.linearLayout);
        // A tap on the colour group beside the swatches opens the colour panel.
        colorPickViewGroup.setOnClickListener(v -> EventBusHelper.post(new MaskEvent(1003)));
        cropImageView = findViewById(R.id.CropImageView);
        // The launching intent must carry an ImageInfo parcel under "FILE_NAME"; its path and uri
        // feed the ImageSource below, and a missing extra fails there with a NullPointerException.
        ImageInfo imageInfo = getIntent().getParcelableExtra("FILE_NAME");
        mode = "0";
        DebugLog.log("fxrya", mode);
        AppDirs.ensureDir(AppDirs.mergeDir);
        AppDirs.ensureDir(AppDirs.imageDir);
        AppDirs.ensureDir(AppDirs.dcimDir);
        AppDirs.ensureDir(AppDirs.editDir);
        galleryButton.setVisibility(View.INVISIBLE);
        randomButton.setVisibility(View.INVISIBLE);
        maskAlphaSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
        ImageSource imageSource = new ImageSource(imageInfo.path, imageInfo.uri);

        // The image source is set before the first j call, and j(3, 3, 0) matches the starting
        // maskIndex of 3.
        cropImageView.setImageFilePath(imageSource);

        cropImageView.j(3, 3, 0);
        maskAdapter = new MaskAdapter(this);
        // Both lists scroll horizontally and are spaced by 5 dp decorations.
        maskList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        maskList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), 3));
        maskList.setAdapter(maskAdapter);
        maskColorAdapter = new MaskColorAdapter(this, false);
        colorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorList.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), 3));
        colorList.setAdapter(maskColorAdapter);
        maskColorFragment = new MaskColorFragment();
        savingDialog = new LoadingDialog(this, "Loading......");
        //显示广告loadingDialog
        adLoadingDialog = new LoadingDialog(this, getResources().getString(R.string.label_load_ads));
        String intent = getIntent().getStringExtra("FILE_NAME");
        String mod = getIntent().getStringExtra("FILE_NAME");
        DebugLog.log("fxrbb", mode);

        // When mode is "1", the mask list moves to mode 10 in grayscale, maskIndex drops to 1, the
        // crop view is set to match, and the gallery, random and colour controls stay hidden;
        // otherwise the colour group is made visible.
        if (mode.equals("1")) {
            maskAdapter.setMode(10);
            maskAdapter.grayscale = true;
            maskIndex = 1;
            cropImageView.j(3, maskIndex, 0);
            galleryButton.setVisibility(View.INVISIBLE);
            randomButton.setVisibility(View.INVISIBLE);
            colorPickViewGroup.setVisibility(View.INVISIBLE);
        } else {
            colorPickViewGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (BaseApp.initialized) {
            EventBusHelper.post(new CommandEvent(9890));
            BaseApp.initialized = false;
        } else {
            EventBusHelper.post(new CommandEvent(2023));
        }
        // 注销事件订阅
        EventBusHelper.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(DialogEvent dialogEvent) {
        switch (dialogEvent.type) {
            case 0: {
                maskAdapter.setMode(dialogEvent.type);
                int aspectRatioHeight = -1;
                int tempDiff = Integer.MAX_VALUE;
                // 选出裁剪时留边最少的比例
                for (int i = 1; i <= 7; i++) {
                    float idealRatio = 1.0f * i / 3 * 1;
                    int width = (int) (cropImageView.q * idealRatio);
                    int height = cropImageView.r;
                    int diff;
                    if (width > height) {
                        diff = (cropImageView.q - (int) (height / idealRatio)) / 2;
                    } else {
                        diff = (cropImageView.r - width) / 2;
                    }
                    if (i == 1 || diff < tempDiff) {
                        tempDiff = diff;
                        aspectRatioHeight = i;
                    }
                }
                cropImageView.j(3, aspectRatioHeight, 0);
                resetMaskState();
                break;
            }
            case 1: {
                maskAdapter.setMode(dialogEvent.type);
                // The same j(3, 3, 0) that onCreate applies to a freshly loaded image.
                cropImageView.j(3, 3, 0);
                resetMaskState();
                break;
            }

            case 2: {
                resetMaskState();
            }
            case 3: {
                resetMaskState();
            }
            case 4: {
                resetMaskState();
            }
            case 5: {
                resetMaskState();
            }

            case 6: {
                resetMaskState();
            }

            case 7: {
                resetMaskState();
            }
            case 8: {
                maskAdapter.setMode(dialogEvent.type);
                // Passes the type minus one, so type 8 gives j(3, 7, 0).
                cropImageView.j(3, dialogEvent.type -1, 0);
                resetMaskState();
                break;
            }
            case 9: {
                maskAdapter.setMode(dialogEvent.type);
                break;
            }

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaskEvent(MaskEvent maskEvent) {
        DebugLog.log("test_", maskEvent);
        switch (maskEvent.type) {
            case 2000: {
                finish();
                break;
            }
            case 1001: {
                DebugLog.log("test_", maskEvent.type);
                // A null mask bitmap returns before any change to the crop view.
                if (maskEvent.bitmap == null) {
                    return;
                }
                DebugLog.log("test_", maskEvent.bitmap);
                // The aspect ratio height is forced back to 3 before an image mask is applied.
                if (cropImageView.getmAspectRatioHeight() != 3) {
                    cropImageView.j(3, 3, 0);
                }
                cropImageView.setMaskBmp(maskEvent.bitmap);
                break;
            }
            case 1002: {
                cropImageView.setMaskColor(maskEvent.color);
                maskColorSet = true;
                break;
            }
            case 1003: {
                // Opening the colour panel hides the alpha seek bar; event 1004 reverses both
                // steps.
                switchFragment(maskColorFragment, false);
                maskAlphaSeekBar.setVisibility(View.INVISIBLE);
                break;
            }

            case 1004: {
                maskAlphaSeekBar.setVisibility(View.VISIBLE);
                switchFragment(maskColorFragment, true);
                // The panel's fill goes to the crop view's overlay.
                maskColorFragment.shaderView.applyTo(cropImageView.L);
                cropImageView.invalidate();
                break;
            }
            case 1005: {
                OverlayPainter painter = cropImageView.L;
                painter.gradientMode = -1;
                painter.fillMode = 1004;
                painter.gradientMode = 0;
                cropImageView.invalidate();
                break;
            }
            case 1006: {
                // A pattern of n colours calls for an aspect ratio height of n/3 using integer
                // division: 9 colours give 3, and 10 colours also give 3.
                if (cropImageView.getmAspectRatioHeight() != maskEvent.colors.length / 3) {
                    cropImageView.j(3, maskEvent.colors.length / 3, 0);
                }
                // The default mask_origin colour is used only when no colour has come from event
                // 1002 since the last reset.
                if (!maskColorSet) {
                    cropImageView.setMaskColor(getResources().getColor(R.color.mask_origin));
                }
                // The pattern replaces any image mask.
                cropImageView.setMaskBmp(null);
                cropImageView.setColorGrild(maskEvent.colors);
                break;
            }
            case 1007: {
                Log.e("ljs", "" + maskEvent.colors.length);
                // The colour count n goes in as the first and third j arguments, with 1 between,
                // and also as the aspect width; 4 colours give j(4, 1, 4) and width 4.
                cropImageView.j(maskEvent.colors.length, 1, maskEvent.colors.length);
                cropImageView.setmAspectRatioWidth(maskEvent.colors.length);
                cropImageView.setColorGrild(maskEvent.colors);
                break;
            }

            case 1009: {
                // SaveImageTask.onPostExecute posts this event, and the flag is that task's
                // noWatermark value. IMANUM is the colour grid length in mode "1", else 9 for the
                // nine tiles.
                Intent shareIntent = new Intent(CropActivity.this, ShareImageActivity.class);
                shareIntent.putExtra("ISNOWATERMARK", maskEvent.flag);
                DebugLog.log("samLee","TO_CHINA_SHARE");
                if (mode.equals("1")) {
                    shareIntent.putExtra("IMANUM", cropImageView.getColorGrild().length);
                    DebugLog.log("samLee","IMANUM");
                } else {
                    shareIntent.putExtra("IMANUM", 9);
                    DebugLog.log("samLee","IMANUM9");
                }
                startActivity(shareIntent);
                break;
            }

            case 1010: {
                DebugLog.log("???????", "isFlag:" + maskEvent.flag);
                    // 开启异步线程里面去执行图片保存
                    new SaveImageTask(true).execute(croppedBitmap);
                break;
            }

            case 1011: {
                new SaveImageTask(false).execute(croppedBitmap);

                break;
            }

            case 1012: {
                adLoadingDialog.show();
                break;
            }

            case 1013: {
                adLoadingDialog.dismiss();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 切图并保存，完成后发送分享事件
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Void, Void> {
        /**
         * When true, the watermark is never decoded or drawn, and the value is forwarded in the
         * 1009 event as ISNOWATERMARK.
         */
        public boolean noWatermark = false;

        public SaveImageTask(boolean noWatermark) {
            this.noWatermark = noWatermark;
        }

        @Override
        public Void doInBackground(Bitmap... bitmap) {

            // Only bitmap[0] is read; callers pass croppedBitmap as the single argument.
            Point size = new Point(bitmap[0].getWidth(), bitmap[0].getHeight());
            Point bmpSize;
            //如果是全图模式
            if (mode.equals("1")) {
                // Strip width is the source width divided by the colour grid length, with full
                // height; for example a crop 1200 wide with 4 colours gives 300 px strips.
                bmpSize = new Point(size.x / cropImageView.getColorGrild().length, size.y);
            } else {
                //如果是9宫格模式
                bmpSize = new Point(size.x / 3, size.y / 3);
            }
            //定义矩形边框
            Rect desRect = new Rect(0, 0, bmpSize.x, bmpSize.y);
            List<ImagePiece> list = new ArrayList<>();
            // Stays null when noWatermark is true; each draw of it sits behind the same check.
            Bitmap watermarkBmp = null;
            if (!noWatermark) {
                //是否需要添加水印
                watermarkBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_watermark);
            }
            // 全景图模式：横向截取
            if (mode.equals("1")) {
                Log.d("test_", "------------------------------------------------------全景图");
                int index = 1;
                // Strip i covers x from bmpSize.x*i to bmpSize.x*(i+1) over the full height, and
                // piece indexes start at 1.
                for (int i = 0; i < cropImageView.getColorGrild().length; i++) {
                    //  全景横截图
                    ImagePiece imagePiece = new ImagePiece();
                    //  创建图片对象
                    Bitmap pieceBitmap = Bitmap.createBitmap(bmpSize.x, bmpSize.y, Bitmap.Config.ARGB_8888);
                    //  创建画布
                    Canvas piecePainter = new Canvas(pieceBitmap);
                    //  将对应区域画进画布中
                    piecePainter.drawBitmap(bitmap[0], new Rect(bmpSize.x * i, 0, bmpSize.x * (i + 1), bmpSize.y), desRect, null);
                    imagePiece.bitmap = pieceBitmap;
                    imagePiece.index = index++;
                    list.add(imagePiece);
                    // Only the last strip gets a watermarked copy, stored in watermarked;
                    // imagePiece.bitmap stays plain.
                    if (!noWatermark && i == cropImageView.getColorGrild().length - 1) {
                        Bitmap piecewatermarkBitmap = Bitmap.createBitmap(bmpSize.x, bmpSize.y, Bitmap.Config.ARGB_8888);
                        Canvas watermarkPainter = new Canvas(piecewatermarkBitmap);
                        watermarkPainter.drawBitmap(bitmap[0], new Rect(bmpSize.x * i, bmpSize.y * 0, bmpSize.x * (i + 1), bmpSize.y * 1), desRect, null);
                        // The watermark is scaled into the bottom third; for a 300 px tall piece,
                        // 300/3*2 = 200, so it covers rows 200 to 300.
                        watermarkPainter.drawBitmap(watermarkBmp, null, new Rect(0, bmpSize.y / 3 * 2, bmpSize.x, bmpSize.y), null);
                        imagePiece.watermarked = piecewatermarkBitmap;
                    }
                }
                // The list is published through the PieceHolder singleton and replaces whatever
                // list it held before.
                PieceHolder.getInstance().pieces = list;
            } else {
                //  九宫格模式下的截图
                Log.d("test_", "------------------------------------------------------九宫图");
                int index = 1;
                // i is the row and j the column, so indexes 1 to 9 run left to right and then top
                // to bottom; tile (i, j) starts at x = bmpSize.x*j and y = bmpSize.y*i.
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 3; j++) {
                        ImagePiece imagePiece = new ImagePiece();
                        Log.d("test_", "------------------------------------------------------九宫图 bmpSize.x: " + bmpSize.x + " bmpSize.y: " + bmpSize.y);
                        imagePiece.bitmap = Bitmap.createBitmap(bitmap[0], bmpSize.x * j, bmpSize.y * i, bmpSize.x, bmpSize.y);
                        // With both factors between 1 and 3, the product equals 9 only at i = 2, j
                        // = 2, so the bottom-right tile alone gets the watermarked copy.
                        if (!noWatermark && (i + 1) * (j + 1) == 9) {
                            Bitmap piecewatermarkBitmap = Bitmap.createBitmap(bmpSize.x, bmpSize.y, Bitmap.Config.ARGB_8888);
                            Canvas watermarkPainter = new Canvas(piecewatermarkBitmap);
                            watermarkPainter.drawBitmap(bitmap[0], new Rect(bmpSize.x * j, bmpSize.y * i, bmpSize.x * (j + 1), bmpSize.y * (i + 1)), desRect, null);
                            watermarkPainter.drawBitmap(watermarkBmp, null, new Rect(0, bmpSize.y / 3 * 2, bmpSize.x, bmpSize.y), null);
                            imagePiece.watermarked = piecewatermarkBitmap;
                        }
                        imagePiece.index = index++;
                        list.add(imagePiece);
                    }
                }
                PieceHolder.getInstance().pieces = list;
                DebugLog.log("test_", "长度==》" + list.size());
                DebugLog.log("test_", "Build.VERSION.SDK_INT==>" + Build.VERSION.SDK_INT);
                if (Build.VERSION.SDK_INT >= 29) {
                    DebugLog.log("test_", "进来了==>");
                    // Each plain tile goes to the album under a name made of the current
                    // milliseconds, an underscore and its index, so the centre tile's name ends in
                    // _5.
                    for (ImagePiece piece : list) {
                        AlbumSaveKt.saveToAlbum(piece.bitmap, System.currentTimeMillis() + "_" + piece.index, true, true, true, false);
                    }
                } else {
                    DebugLog.log("test_", "android9进来了==>");
                    for (ImagePiece piece :list) {
                        AlbumSaveKt.saveToAlbum(piece.bitmap, System.currentTimeMillis() + "_" + piece.index, true, true, true, false);
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            Log.d("test_", "------------------------------------------------------图片分享");
            savingDialog.dismiss();
            Toast.makeText(CropActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
            EventBusHelper.post(new MaskEvent(1009, noWatermark));
        }
    }
}
