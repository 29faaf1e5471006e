/*
 * Resolves layout resource ids to generated data-binding classes for 27 layouts and answers the
 * reverse and name lookups the data-binding runtime asks for. getDataBinder translates a layout id
 * through INTERNAL_LAYOUT_ID_LOOKUP into a local constant, checks the root view's tag and builds
 * the matching binding; LayoutIdMap turns a tag back into a layout id and BrNames turns a binding
 * variable id into its name. All tables are filled in static initializers, so a new layout needs a
 * constant, a lookup entry, a switch case and a LayoutIdMap entry that agree. For unlisted layouts
 * it returns null or 0, and collectDependencies supplies two further mappers.
 */
package com.ralbenex.longpictures;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralbenex.longpictures.databinding.ActivityCustomerBindingImpl;
import com.ralbenex.longpictures.databinding.ActivityLoginBindingImpl;
import com.ralbenex.longpictures.databinding.ActivityLordeVoStitchingBindingImpl;
import com.ralbenex.longpictures.databinding.ActivityMainBindingImpl;
import com.ralbenex.longpictures.databinding.ActivityMoreBindingImpl;
import com.ralbenex.longpictures.databinding.ActivityPrivacyBindingImpl;
import com.ralbenex.longpictures.databinding.ActivityRegisterBindingImpl;
import com.ralbenex.longpictures.databinding.ActivitySelectBindingImpl;
import com.ralbenex.longpictures.databinding.ActivityStartBindingImpl;
import com.ralbenex.longpictures.databinding.ActivityUserAgreeBindingImpl;
import com.ralbenex.longpictures.databinding.DialogMaximumPixelSelectBindingImpl;
import com.ralbenex.longpictures.databinding.DialogSaveProgressBindingImpl;
import com.ralbenex.longpictures.databinding.FragmentAddImageBindingImpl;
import com.ralbenex.longpictures.databinding.FragmentLordeVoStitchingBindingImpl;
import com.ralbenex.longpictures.databinding.FragmentLongPicturesSaveBindingImpl;
import com.ralbenex.longpictures.databinding.FragmentPagingAlbum2BindingImpl;
import com.ralbenex.longpictures.databinding.FragmentPagingAlbumBindingImpl;
import com.ralbenex.longpictures.databinding.IncludeAlbumBottom2BindingImpl;
import com.ralbenex.longpictures.databinding.IncludeAlbumBottomBindingImpl;
import com.ralbenex.longpictures.databinding.ItemAlbumFolderBindingImpl;
import com.ralbenex.longpictures.databinding.ItemLordeVoAddImageBindingImpl;
import com.ralbenex.longpictures.databinding.ItemLordeVoAddImageFooterBindingImpl;
import com.ralbenex.longpictures.databinding.ItemMaximumPixelBindingImpl;
import com.ralbenex.longpictures.databinding.ItemPagingAlbumBindingImpl;
import com.ralbenex.longpictures.databinding.ItemPagingCameraBindingImpl;
import com.ralbenex.longpictures.databinding.PopupPrivilegesBindingImpl;
import com.ralbenex.longpictures.databinding.ShareSaveBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 27 with no gaps or repeats. 0 is left unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as a layout not
   * listed here.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMER = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYLONGPICTURESTITCHING = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYMORE = 5;

  private static final int LAYOUT_ACTIVITYPRIVACY = 6;

  private static final int LAYOUT_ACTIVITYREGISTER = 7;

  private static final int LAYOUT_ACTIVITYSELECT = 8;

  private static final int LAYOUT_ACTIVITYSTART = 9;

  private static final int LAYOUT_ACTIVITYUSERAGREE = 10;

  private static final int LAYOUT_DIALOGMAXIMUMPIXELSELECT = 11;

  private static final int LAYOUT_DIALOGSAVEPROGRESS = 12;

  private static final int LAYOUT_FRAGMENTADDIMAGE = 13;

  private static final int LAYOUT_FRAGMENTLONGPICTURESTITCHING = 14;

  private static final int LAYOUT_FRAGMENTLONGPICTURESSAVE = 15;

  private static final int LAYOUT_FRAGMENTPAGINGALBUM = 16;

  private static final int LAYOUT_FRAGMENTPAGINGALBUM2 = 17;

  private static final int LAYOUT_INCLUDEALBUMBOTTOM = 18;

  private static final int LAYOUT_INCLUDEALBUMBOTTOM2 = 19;

  private static final int LAYOUT_ITEMALBUMFOLDER = 20;

  private static final int LAYOUT_ITEMLONGPICTUREADDIMAGE = 21;

  private static final int LAYOUT_ITEMLONGPICTUREADDIMAGEFOOTER = 22;

  private static final int LAYOUT_ITEMMAXIMUMPIXEL = 23;

  private static final int LAYOUT_ITEMPAGINGALBUM = 24;

  private static final int LAYOUT_ITEMPAGINGCAMERA = 25;

  private static final int LAYOUT_POPUPPRIVILEGES = 26;

  private static final int LAYOUT_SHARESAVE = 27;

  /**
   * Maps R.layout ids to the local numbers above. Its capacity of 27 matches the entry count, so
   * the array need not grow while the static block fills it.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Each put must use the constant whose switch case builds that layout's binding. If two were
    // swapped, getDataBinder would reject a correct tag with IllegalArgumentException, because the
    // case reached would expect the other layout's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customer, LAYOUT_ACTIVITYCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_long_picture_stitching, LAYOUT_ACTIVITYLONGPICTURESTITCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more, LAYOUT_ACTIVITYMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy, LAYOUT_ACTIVITYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select, LAYOUT_ACTIVITYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_agree, LAYOUT_ACTIVITYUSERAGREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_maximum_pixel_select, LAYOUT_DIALOGMAXIMUMPIXELSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_save_progress, LAYOUT_DIALOGSAVEPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_image, LAYOUT_FRAGMENTADDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_long_picture_stitching, LAYOUT_FRAGMENTLONGPICTURESTITCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_long_pictures_save, LAYOUT_FRAGMENTLONGPICTURESSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paging_album, LAYOUT_FRAGMENTPAGINGALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_paging_album2, LAYOUT_FRAGMENTPAGINGALBUM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_album_bottom, LAYOUT_INCLUDEALBUMBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_album_bottom_2, LAYOUT_INCLUDEALBUMBOTTOM2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_folder, LAYOUT_ITEMALBUMFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_long_picture_add_image, LAYOUT_ITEMLONGPICTUREADDIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_long_picture_add_image_footer, LAYOUT_ITEMLONGPICTUREADDIMAGEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maximum_pixel, LAYOUT_ITEMMAXIMUMPIXEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paging_album, LAYOUT_ITEMPAGINGALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_paging_camera, LAYOUT_ITEMPAGINGCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_privileges, LAYOUT_POPUPPRIVILEGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_save, LAYOUT_SHARESAVE);
  }

  /**
   * Builds the binding for one root view inflated from layoutId, or returns null when layoutId is
   * not one of the listed layouts. Example: R.layout.activity_main looks up to 4. The tag
   * "layout/activity_main_0" then matches case LAYOUT_ACTIVITYMAIN, and an ActivityMainBindingImpl
   * is returned for that view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the id was absent from the lookup, so the tag is never read and control
    // falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout whose root has no tag fails here with RuntimeException, unlike an unlisted
      // layout, which gets null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the tag with the exact string "layout/<name>_0" and throws
      // IllegalArgumentException on any other value. No case accepts another suffix, so a tag such
      // as "layout/activity_main_1" is rejected.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCUSTOMER: {
          // equals is called on the literal, so a tag that is not a String just fails the
          // comparison and reaches the throw below instead of causing a ClassCastException.
          if ("layout/activity_customer_0".equals(tag)) {
            return new ActivityCustomerBindingImpl(component, view);
          }
          // The message carries the received tag, so a mismatch between layoutId and the view's
          // actual layout shows up in the error.
          throw new IllegalArgumentException("The tag for activity_customer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLONGPICTURESTITCHING: {
          if ("layout/activity_long_picture_stitching_0".equals(tag)) {
            return new ActivityLordeVoStitchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_long_picture_stitching is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMORE: {
          if ("layout/activity_more_0".equals(tag)) {
            return new ActivityMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACY: {
          if ("layout/activity_privacy_0".equals(tag)) {
            return new ActivityPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECT: {
          if ("layout/activity_select_0".equals(tag)) {
            return new ActivitySelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERAGREE: {
          if ("layout/activity_user_agree_0".equals(tag)) {
            return new ActivityUserAgreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_agree is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMAXIMUMPIXELSELECT: {
          if ("layout/dialog_maximum_pixel_select_0".equals(tag)) {
            return new DialogMaximumPixelSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_maximum_pixel_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVEPROGRESS: {
          if ("layout/dialog_save_progress_0".equals(tag)) {
            return new DialogSaveProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDIMAGE: {
          if ("layout/fragment_add_image_0".equals(tag)) {
            return new FragmentAddImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLONGPICTURESTITCHING: {
          if ("layout/fragment_long_picture_stitching_0".equals(tag)) {
            return new FragmentLordeVoStitchingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_long_picture_stitching is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLONGPICTURESSAVE: {
          if ("layout/fragment_long_pictures_save_0".equals(tag)) {
            return new FragmentLongPicturesSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_long_pictures_save is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGINGALBUM: {
          if ("layout/fragment_paging_album_0".equals(tag)) {
            return new FragmentPagingAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paging_album is invalid. Received: " + tag);
        }
        // This tag is fragment_paging_album2_0, with no underscore before the 2, while
        // include_album_bottom_2 below has one. Because equals is exact, the two spellings cannot
        // be mixed up.
        case  LAYOUT_FRAGMENTPAGINGALBUM2: {
          if ("layout/fragment_paging_album2_0".equals(tag)) {
            return new FragmentPagingAlbum2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_paging_album2 is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEALBUMBOTTOM: {
          if ("layout/include_album_bottom_0".equals(tag)) {
            return new IncludeAlbumBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_album_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEALBUMBOTTOM2: {
          if ("layout/include_album_bottom_2_0".equals(tag)) {
            return new IncludeAlbumBottom2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_album_bottom_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMFOLDER: {
          if ("layout/item_album_folder_0".equals(tag)) {
            return new ItemAlbumFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_folder is invalid. Received: " + tag);
        }
        // item_long_picture_add_image and its footer variant are separate cases. The exact equals
        // keeps the shorter tag from matching the footer's longer one.
        case  LAYOUT_ITEMLONGPICTUREADDIMAGE: {
          if ("layout/item_long_picture_add_image_0".equals(tag)) {
            return new ItemLordeVoAddImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_long_picture_add_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLONGPICTUREADDIMAGEFOOTER: {
          if ("layout/item_long_picture_add_image_footer_0".equals(tag)) {
            return new ItemLordeVoAddImageFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_long_picture_add_image_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAXIMUMPIXEL: {
          if ("layout/item_maximum_pixel_0".equals(tag)) {
            return new ItemMaximumPixelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maximum_pixel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGINGALBUM: {
          if ("layout/item_paging_album_0".equals(tag)) {
            return new ItemPagingAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_paging_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGINGCAMERA: {
          if ("layout/item_paging_camera_0".equals(tag)) {
            return new ItemPagingCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_paging_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPRIVILEGES: {
          if ("layout/popup_privileges_0".equals(tag)) {
            return new PopupPrivilegesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_privileges is invalid. Received: " + tag);
        }
        // Last case. Adding a layout means a new constant above 27 with its own case, registered
        // in both the lookup and LayoutIdMap.
        case  LAYOUT_SHARESAVE: {
          if ("layout/share_save_0".equals(tag)) {
            return new ShareSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for share_save is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since every listed case either returns or throws.
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its R.layout id, returning 0 for a null or unknown tag.
   * For example, "layout/share_save_0" gives R.layout.share_save, while "share_save" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.sKeys.get(tag);
    // The null check before unboxing makes a missing key yield 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for bindings that span several root views. It uses views[0] as the tag source and
   * validates a listed layout's tag, but returns null on every path that does not throw, since no
   * layout here is built from several roots.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A missing tag on a listed layout throws
      // RuntimeException, as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns a new list on each call holding two further mappers, one from the androidx base
   * adapters and one from com.chad.library, for layouts and variable ids defined outside this
   * module.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns the name for a BR variable id from BrNames, or null for an id outside 0 to 3, since
   * SparseArray.get returns null for a missing key. For example, 2 gives "fragment".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrNames.sKeys.get(localId);
  }

  /**
   * Tag-to-layout table read by getLayoutId. Its 27 keys must be the same strings the switch in
   * getDataBinder tests, or getLayoutId would return 0 for a tag that getDataBinder accepts.
   */
  public static class LayoutIdMap {
    /**
     * Sized for the 27 entries put in the static block below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);
    static {
      // Each key is the layout file name with "layout/" before it and "_0" after it, mapped to
      // that layout's resource id.
      sKeys.put("layout/activity_customer_0", com.ralbenex.longpictures.R.layout.activity_customer);
      sKeys.put("layout/activity_login_0", com.ralbenex.longpictures.R.layout.activity_login);
      sKeys.put("layout/activity_long_picture_stitching_0", com.ralbenex.longpictures.R.layout.activity_long_picture_stitching);
      sKeys.put("layout/activity_main_0", com.ralbenex.longpictures.R.layout.activity_main);
      sKeys.put("layout/activity_more_0", com.ralbenex.longpictures.R.layout.activity_more);
      sKeys.put("layout/activity_privacy_0", com.ralbenex.longpictures.R.layout.activity_privacy);
      sKeys.put("layout/activity_register_0", com.ralbenex.longpictures.R.layout.activity_register);
      sKeys.put("layout/activity_select_0", com.ralbenex.longpictures.R.layout.activity_select);
      sKeys.put("layout/activity_start_0", com.ralbenex.longpictures.R.layout.activity_start);
      sKeys.put("layout/activity_user_agree_0", com.ralbenex.longpictures.R.layout.activity_user_agree);
      sKeys.put("layout/dialog_maximum_pixel_select_0", com.ralbenex.longpictures.R.layout.dialog_maximum_pixel_select);
      sKeys.put("layout/dialog_save_progress_0", com.ralbenex.longpictures.R.layout.dialog_save_progress);
      sKeys.put("layout/fragment_add_image_0", com.ralbenex.longpictures.R.layout.fragment_add_image);
      sKeys.put("layout/fragment_long_picture_stitching_0", com.ralbenex.longpictures.R.layout.fragment_long_picture_stitching);
      sKeys.put("layout/fragment_long_pictures_save_0", com.ralbenex.longpictures.R.layout.fragment_long_pictures_save);
      sKeys.put("layout/fragment_paging_album_0", com.ralbenex.longpictures.R.layout.fragment_paging_album);
      sKeys.put("layout/fragment_paging_album2_0", com.ralbenex.longpictures.R.layout.fragment_paging_album2);
      sKeys.put("layout/include_album_bottom_0", com.ralbenex.longpictures.R.layout.include_album_bottom);
      sKeys.put("layout/include_album_bottom_2_0", com.ralbenex.longpictures.R.layout.include_album_bottom_2);
      sKeys.put("layout/item_album_folder_0", com.ralbenex.longpictures.R.layout.item_album_folder);
      sKeys.put("layout/item_long_picture_add_image_0", com.ralbenex.longpictures.R.layout.item_long_picture_add_image);
      sKeys.put("layout/item_long_picture_add_image_footer_0", com.ralbenex.longpictures.R.layout.item_long_picture_add_image_footer);
      sKeys.put("layout/item_maximum_pixel_0", com.ralbenex.longpictures.R.layout.item_maximum_pixel);
      sKeys.put("layout/item_paging_album_0", com.ralbenex.longpictures.R.layout.item_paging_album);
      sKeys.put("layout/item_paging_camera_0", com.ralbenex.longpictures.R.layout.item_paging_camera);
      sKeys.put("layout/popup_privileges_0", com.ralbenex.longpictures.R.layout.popup_privileges);
      sKeys.put("layout/share_save_0", com.ralbenex.longpictures.R.layout.share_save);
    }
  }
  /**
   * Names of the binding variable ids, keyed by id. Id 0 is "_all", and ids 1 to 3 are folder,
   * fragment and fragment2.
   */
  public static class BrNames {
    /**
     * Capacity 4 covers ids 0 to 3, and convertBrIdToString returns null for any other id.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "folder");
      sKeys.put(2, "fragment");
      sKeys.put(3, "fragment2");
    }
  }
}
