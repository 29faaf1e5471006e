/*
 * Robolectric tests for custom views, run with native graphics so that drawing into a real bitmap
 * runs the widgets' measure, layout and draw code. The layOut helper forces an exact size and a
 * full draw before a test checks layout results, background bounds or the dirty flag. Other tests
 * call setters directly and read back the state of the helper or drawable. Every view is built in
 * code on the application context.
 */
package com.ralbenex.longpictures;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.longpictures.utils.decoration.GridItemDecoration;
import com.ralbenex.longpictures.widget.card.CardImageView;
import com.ralbenex.longpictures.widget.card.CardTextView;
import com.ralbenex.longpictures.widget.num.NumImageView;
import com.ralbenex.longpictures.widget.num.TransparentImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import view.background.BackgroundHelper;

import static org.junit.Assert.*;

/** Widgets, drawables and decorations the screens are built from. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    /**
     * The application context shared by every view these tests build.
     */
    final Context context = RuntimeEnvironment.getApplication();

    static void layOut(View view, int w, int h) {
        // EXACTLY specs pin the size whatever the view asks for. For example, layOut(card, 40, 30)
        // gives a 40x30 view.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        // Drawing onto a same-size ARGB_8888 bitmap runs the real onDraw path and clears the
        // view's dirty state.
        view.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void gridDecorationOnAListClearsTopAndLeftOnly() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new GridItemDecoration());
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps a
                // plain TextView.
                return new RecyclerView.ViewHolder(new TextView(context)) { };
            }
            @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }
            // Three items make index 1 a middle child with neighbours on both sides.
            @Override public int getItemCount() { return 3; }
        });
        // A 300 px tall list lays out all three children, so getChildAt(1) exists.
        layOut(list, 100, 300);
        Rect offsets = new Rect();
        // Fills offsets with the summed insets of every item decoration for that child.
        list.getLayoutManager().calculateItemDecorationsForChild(list.getChildAt(1), offsets);
        // All four insets must be zero: under a LinearLayoutManager, GridItemDecoration adds no
        // space around a middle item.
        assertEquals(new Rect(), offsets);
    }

    @Test
    public void cardImageViewLaysOutAndDrawsOnItsRoundedBackground() {
        CardImageView card = new CardImageView(context) { };
        layOut(card, 40, 30);
        // The view's background must be the helper's own drawable instance, not a copy.
        assertSame(card.getBackgroundHelper().drawable(), card.getBackground());
        // After layout, the background's bounds must cover the whole 40x30 view.
        assertEquals(new Rect(0, 0, 40, 30), card.getBackground().getBounds());
    }

    @Test
    public void aDisabledShadowStaysOffWhenTheStateChanges() {
        CardTextView card = new CardTextView(context, null);
        BackgroundHelper helper = card.getBackgroundHelper();
        helper.setShadowColor(ColorStateList.valueOf(Color.RED));
        helper.setShadowRadius(4);
        card.setShadowEnabled(true);
        // With the shadow enabled, the paint carries the configured radius of 4.
        assertEquals(4, helper.drawable().getShadowPaint().getShadowLayerRadius(), 0);
        card.setShadowEnabled(false);
        // A pressed-state change makes the drawable re-evaluate its state. The radius must still
        // be 0, so disabling the shadow survives later state updates.
        helper.drawable().setState(new int[]{android.R.attr.state_pressed});
        assertEquals(0, helper.drawable().getShadowPaint().getShadowLayerRadius(), 0);
    }

    @Test
    public void switchingTheNumberOnRedrawsTheCell() {
        NumImageView cell = new NumImageView(context, null);
        layOut(cell, 50, 50);
        // The full draw in layOut leaves the cell clean, so the next check can only pass through a
        // new invalidation.
        assertFalse(cell.isDirty());
        cell.setShowNum(true);
        // setShowNum(true) must invalidate the cell so that the number gets drawn.
        assertTrue(cell.isDirty());
    }

    @Test
    public void transparentImageViewIsMadeInCodeAndDrawsNothingForAClearColour() {
        // Built with the two-argument constructor and a null attribute set, as when created from
        // code.
        TransparentImageView view = new TransparentImageView(context, null);
        view.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        // getDrawable returns a TransparentDrawable, so the view does not keep the ColorDrawable
        // it was given as is.
        assertTrue(view.getDrawable() instanceof TransparentImageView.TransparentDrawable);
    }
}
