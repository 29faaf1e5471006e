/*
 * Turns a mode number into a set of mask templates from MaskTemplates and renders each one as
 * either a drawable image or a grid of colour cells in a CustomGridView. setMode puts the chosen
 * template array in masks, copies its rows into the adapter data and stores mode. convert then
 * reads mode, and for some modes the row's position, to choose between bindImage and
 * bindColorGrid. A tap on an item posts a MaskEvent on the event bus: type 1001 with a Bitmap
 * decoded from the image resource, or type 1006 with the row's colour array. The constructor calls
 * setMode(4), so masks and mode are set before any row is bound.
 */
package com.ralbenex.longpictures.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import bus.EventBusHelper;

import com.ralbenex.longpictures.R;
import com.ralbenex.longpictures.widget.CustomGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.core.MaskTemplates;

import event.MaskEvent;

import java.util.ArrayList;
import java.util.List;

import logging.DebugLog;

public class MaskAdapter extends BaseQuickAdapter<Integer[], BaseViewHolder> {
    /**
     * Template rows last chosen by setMode, one row per adapter item; for image rows, element 0 is
     * a drawable id.
     */
    public Integer[][] masks = null;
    /**
     * Read by convert to pick how a row is drawn, so it must describe the data setMode loaded.
     */
    public int mode=4;
    public Context context;
    /**
     * When true, convert turns the grid paint grey for each row it binds; nothing here sets the
     * paint back to another colour.
     */
    public boolean grayscale=false;
    /**
     * Event types sent with MaskEvent: IMAGE_TYPE carries a Bitmap and COLOR_TYPE carries an
     * Integer[] of colours.
     */
    private static final int IMAGE_TYPE=1001;
    private static final int COLOR_TYPE=1006;
    public  MaskAdapter(Context context) {
        super(R.layout.item_image_mask);
        this.context=context;
        setMode(4);
    }


    /**
     * Loads the drawable through Glide with grid lines off. Each tap decodes the same resource
     * into a new Bitmap on the calling thread and posts it.
     */
    public void bindImage(int resId ,CustomGridView view){
        view.setShowGrid(false);
        Glide
                .with(view)
                .load(resId)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC))
                .into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("test_",resId);
                EventBusHelper.post(new MaskEvent(IMAGE_TYPE,BitmapFactory.decodeResource(context.getResources(),resId)));
                DebugLog.log("test_",IMAGE_TYPE);
            }
        });
    }

    /**
     * height is passed to CustomGridView as the aspect-ratio height, the view's background is
     * removed, and a tap posts the whole colour row.
     */
    public void bindColorGrid(int height, Integer[] rowColors,CustomGridView view){
        view.setShowGrid(true);
        view.setColors(rowColors);
        view.setmAspectRatioHeight(height);
        view.setBackgroundResource(0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("test_",v);
                EventBusHelper.post(new MaskEvent(COLOR_TYPE,rowColors));
            }
        });
    }
    /**
     * An unknown mode leaves masks as it was but still stores the new mode, so convert falls to
     * its default branch and binds nothing. Modes 0 and 9 both load buildMaskList, but convert
     * splits those rows into images and grids at different positions (28 and 14).
     */
    public void setMode(int mode){
        List<Integer[]> newData =new ArrayList<>();
        switch (mode) {
            case 0: {//9格全部
                masks = MaskTemplates.buildMaskList();
                break;
            }
            case 1: {//九宫格加图案
                List<Integer[]> data = new ArrayList<>();
                // Copies the first 28 rows of maskResIds into a new array, so maskResIds needs at
                // least 28 rows or this loop throws.
                for (int i = 0; i < 28; i++) {
                    data.add(MaskTemplates.maskResIds[i]);
                }
                Integer[][] result = new Integer[data.size()][];
                for (int i = 0; i < data.size(); i++) {
                    result[i] = data.get(i);
                }
                masks = result;
                break;
            }
            case 2: {
                masks = MaskTemplates.pattern3;
                break;
            }

            case 3: {
                masks = MaskTemplates.pattern6;
                break;
            }

            case 4: {
                masks = MaskTemplates.maskResIds;
                break;
            }
            case 5: {
                masks = MaskTemplates.pattern12;
                DebugLog.log("znj", "GridMaskUtils");
                break;
            }

            case 6: {
                masks = MaskTemplates.pattern15;
                break;
            }

            case 7: {
                masks = MaskTemplates.pattern18;
                break;
            }
            case 8: {
                masks = MaskTemplates.pattern21;
                break;
            }
            case 9: {//9格加面
                masks = MaskTemplates.buildMaskList();
                break;
            }
            case 10: {
                masks = MaskTemplates.rowLengthTemplates;
                break;
            }
            default: {
                break;
            }
        }
        this.mode=mode;
        // The list is new, but each row is still the same Integer[] held by MaskTemplates.
        for (Integer[] it:masks) {
            newData.add(it);
        }
        this.setNewData(newData);
    }

    @Override
    public void convert(BaseViewHolder helper, Integer[] item) {
        try {
            // Finds the row's index in the adapter data; modes 0, 4 and 9 use that index to choose
            // between an image and a colour grid.
            int pos = this.getItemPosition(item);
            CustomGridView gridView = helper.getView(R.id.item_img);
            if(grayscale){
                gridView.gridPaint.setColor(Color.GRAY);
            }
            // Modes 2 to 8 use an aspect height of mode minus 1; for example, mode 2 gives 1 and
            // mode 8 gives 7.
            switch (mode) {
                case 0:
                    DebugLog.log("test_",pos);
                    // In mode 0, rows 0 to 27 are images and later rows are grids whose height is
                    // length/3; a row of 9 colours gives a height of 3.
                    if (pos < 28) {//九宫格加图案
                        bindImage(item[0],gridView);
                    } else {
                        bindColorGrid(item.length / 3, item,gridView);
                    }
                    break;
                case 1:
                    //九宫格加图案
                    bindImage(item[0],gridView);
                    break;
                case 2:
                    bindColorGrid(1, item,gridView);
                    break;
                case 3:
                    bindColorGrid(2, item,gridView);
                    break;
                case 4:
                    // In mode 4, rows 0 to 27 are images and every later row is a grid with height
                    // 3.
                    if (pos > 27) {
                        bindColorGrid(3, item,gridView);
                    } else {
                        bindImage(item[0],gridView);
                    }
                    break;
                case 5:
                    bindColorGrid(4, item,gridView);
                    DebugLog.log("znj", "bind");
                    break;

                case 6:
                    bindColorGrid(5, item,gridView);
                    break;
                case 7:
                    bindColorGrid(6, item,gridView);
                    break;
                case 8:
                    bindColorGrid(7, item,gridView);
                    break;
                case 9: {
                    // Mode 9 draws only rows 0 to 13 as images and the rest as length/3 grids.
                    if (pos < 14) {//九宫格加面
                        bindImage(item[0],gridView);
                    } else {
                        bindColorGrid(item.length / 3, item,gridView);
                    }
                    break;
                }
                // Mode 10 sets a fixed 6:1 aspect ratio itself instead of calling bindColorGrid,
                // and still posts the row as COLOR_TYPE.
                case 10:
                    gridView.setShowGrid(true);
                    gridView.setmAspectRatioWidth(6);
                    gridView.setColors(item);
                    gridView.setmAspectRatioHeight(1);
                    gridView.setBackgroundResource(0);
                    gridView.setOnClickListener(v -> {
                        DebugLog.log("znj",item);
                        EventBusHelper.post(new MaskEvent(COLOR_TYPE, item));
                    });
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failure while binding one row is only printed, so that row keeps whatever setup it
            // had reached.
            e.printStackTrace();
        }
    }
}
