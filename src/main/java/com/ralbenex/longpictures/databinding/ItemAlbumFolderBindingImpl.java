/*
 * Fills a folder list item from an AlbumFolder. setAlbumFolder or setVariable stores the folder
 * and sets a dirty bit. Later, executeBindings snapshots the bits, derives a display title, the
 * raw name and the check-icon visibility, and writes them to the views. Bit 0x1 marks a new folder
 * and 0x2 a full invalidation, and both take the same update path. Flags are touched only under
 * the instance lock, while the view writes happen outside it.
 */
package com.ralbenex.longpictures.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralbenex.longpictures.R;

import java.util.Locale;

import model.AlbumFolder;

public class ItemAlbumFolderBindingImpl extends ItemAlbumFolderBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the frame and the image are found by id. The check icon and the two texts fill
        // slots 1 to 3 through the layout's binding tags.
        sViewsWithIds.put(R.id.fl_folder, 4);
        sViewsWithIds.put(R.id.iv_image, 5);
    }

    public long mDirtyFlags = -1L;

    public ItemAlbumFolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemAlbumFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // The tags on the views that carry expressions are cleared once those views have been
        // mapped into the slot array.
        this.checkIcon.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit, and it passes the 0x3 test in executeBindings,
                // so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same property id that setAlbumFolder sends through notifyPropertyChanged. A
        // value of any other type passed here throws ClassCastException at the cast.
        if (1 == variableId) {
            setAlbumFolder((AlbumFolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlbumFolder(@Nullable AlbumFolder AlbumFolder) {
        this.mAlbumFolder = AlbumFolder;
        synchronized(this) {
            // Ors the bit in rather than assigning it, so a pending 0x2 from invalidateAll is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared together under the lock. A setAlbumFolder call that
            // arrives mid-bind therefore sets a fresh bit and schedules another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so all three views in this pass come from the same folder.
        AlbumFolder albumFolder = mAlbumFolder;
        String albumFolderNameNew2 = null;
        int checkIconVisibleChecked1VISIBLEChecked0INVISIBLE = 0;
        String albumFolderName = null;
        boolean albumFolderChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null folder leaves both texts null and checked false, so the texts are cleared and
            // the icon becomes INVISIBLE.
            if (albumFolder != null) {
                // For a null or empty name the title is "", while the subtitle still gets the raw
                // value. Otherwise the title compares only the language part of the default
                // locale, then case-sensitively matches the name against twelve fixed names,
                // falling back to the name itself. For example, "Camera" under an English default
                // locale yields the title "Camera".
                String albumFolderNameNew = albumFolder.name;
                // Well-known folder names are shown localized for Simplified Chinese
                albumFolderNameNew2 = ((TextUtils.isEmpty(albumFolderNameNew)) ? ("") : ((Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) ? ((albumFolderNameNew.equals("DCIM"))?"相册":
                                                                                                                        (albumFolderNameNew.equals("Pictures"))?"图片":
                                                                                                                        (albumFolderNameNew.equals("Download"))?"系统下载":
                                                                                                                        (albumFolderNameNew.equals("Camera"))?"相机":
                                                                                                                        (albumFolderNameNew.equals("Screenshots"))?"截图":
                                                                                                                        (albumFolderNameNew.equals("WeiXin"))?"微信":
                                                                                                                        (albumFolderNameNew.equals("tencent"))?"腾讯":
                                                                                                                        (albumFolderNameNew.equals("QQBrowser"))?"QQ浏览器":
                                                                                                                        (albumFolderNameNew.equals("Movies"))?"电影":
                                                                                                                        (albumFolderNameNew.equals("taobao"))?"淘宝":
                                                                                                                        (albumFolderNameNew.equals("knockout"))?"Kncokout智能抠图":
                                                                                                                        (albumFolderNameNew.equals("bluetooth"))?"蓝牙":
                                                                                                                        (albumFolderNameNew)): (albumFolderNameNew)));
                // read albumFolder.checked
                albumFolderChecked = albumFolder.checked;
                // read albumFolder.name
                albumFolderName = albumFolder.name;
            }
            // Bits 0x4 and 0x8 record which branch of checked was taken. They live only in this
            // local copy, and nothing later in the method reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(albumFolderChecked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read albumFolder.checked ? View.VISIBLE : View.INVISIBLE
                checkIconVisibleChecked1VISIBLEChecked0INVISIBLE = ((albumFolderChecked) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // INVISIBLE, unlike GONE, keeps the icon's space, so checked and unchecked items lay
            // out the same.
            this.checkIcon.setVisibility(checkIconVisibleChecked1VISIBLEChecked0INVISIBLE);
            TextViewBindingAdapter.setText(this.titleText, albumFolderNameNew2);
            // The subtitle always shows the raw name. For example, a folder named Pictures under a
            // Chinese default language gets a mapped title, but its subtitle stays Pictures.
            TextViewBindingAdapter.setText(this.subtitleText, albumFolderName);
        }
    }
}
