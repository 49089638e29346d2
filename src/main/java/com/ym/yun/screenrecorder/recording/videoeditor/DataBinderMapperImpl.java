/*
 * Resolves Android data-binding objects for this module's layouts. A layout resource id is first
 * turned into a local number from 1 to 31 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then
 * checks that the root view's tag equals the expected "layout/<name>_0" string before it
 * constructs the matching binding class. getLayoutId runs the other way, from such a tag back to a
 * layout resource id through InnerLayoutIdLookup, and convertBrIdToString names binding variable
 * ids through InnerBrLookup. Every table is static and filled once in a static initializer, so the
 * three layout tables and the switch must list the same layouts to stay in agreement.
 */
package com.ym.yun.screenrecorder.recording.videoeditor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.databinding.AboutFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.AudioListFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.DialogEvaluateBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.EmptyAudioListBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.FragmentPublicWebviewBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.FragmentVideoFinishBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ImageEditFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ImageFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ImagePreviewFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ImageSelectFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.IncludeToolbarBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ItemColorPanelBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ItemImageBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ItemVideoBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.LayoutImageEditCropBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.LayoutImageEditPaintBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.LayoutToolImagePaintBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.MainFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.MediaSelectorFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.MineFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.SetFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ToolFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.VideoEditFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.VideoFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.VideoPlayerFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.VideoPreviewFragmentBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ViewDividerSetBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ViewEmptyBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ViewImageEmptyBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ViewTimeAxisBindingImpl;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ViewVideoTimelineBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so every instance reads the same static tables; collectDependencies
 * adds two mappers from other libraries alongside this one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 31 with no gaps and none equal to 0, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder treats 0 as "not one of these layouts". Adding a
   * layout needs a new constant, a put in the static block below, a switch case with its tag
   * string, and a matching entry in InnerLayoutIdLookup.
   */
  public static final int LAYOUT_ABOUTFRAGMENT = 1;

  public static final int LAYOUT_AUDIOLISTFRAGMENT = 2;

  public static final int LAYOUT_DIALOGEVALUATE = 3;

  public static final int LAYOUT_EMPTYAUDIOLIST = 4;

  public static final int LAYOUT_FRAGMENTPUBLICWEBVIEW = 5;

  public static final int LAYOUT_FRAGMENTVIDEOFINISH = 6;

  public static final int LAYOUT_IMAGEEDITFRAGMENT = 7;

  public static final int LAYOUT_IMAGEFRAGMENT = 8;

  public static final int LAYOUT_IMAGEPREVIEWFRAGMENT = 9;

  public static final int LAYOUT_IMAGESELECTFRAGMENT = 10;

  public static final int LAYOUT_INCLUDETOOLBAR = 11;

  public static final int LAYOUT_ITEMCOLORPANEL = 12;

  public static final int LAYOUT_ITEMIMAGE = 13;

  public static final int LAYOUT_ITEMVIDEO = 14;

  public static final int LAYOUT_LAYOUTIMAGEEDITCROP = 15;

  public static final int LAYOUT_LAYOUTIMAGEEDITPAINT = 16;

  public static final int LAYOUT_LAYOUTTOOLIMAGEPAINT = 17;

  public static final int LAYOUT_MAINFRAGMENT = 18;

  public static final int LAYOUT_MEDIASELECTORFRAGMENT = 19;

  public static final int LAYOUT_MINEFRAGMENT = 20;

  public static final int LAYOUT_SETFRAGMENT = 21;

  public static final int LAYOUT_TOOLFRAGMENT = 22;

  public static final int LAYOUT_VIDEOEDITFRAGMENT = 23;

  public static final int LAYOUT_VIDEOFRAGMENT = 24;

  public static final int LAYOUT_VIDEOPLAYERFRAGMENT = 25;

  public static final int LAYOUT_VIDEOPREVIEWFRAGMENT = 26;

  public static final int LAYOUT_VIEWDIVIDERSET = 27;

  public static final int LAYOUT_VIEWEMPTY = 28;

  public static final int LAYOUT_VIEWIMAGEEMPTY = 29;

  public static final int LAYOUT_VIEWTIMEAXIS = 30;

  public static final int LAYOUT_VIEWVIDEOTIMELINE = 31;

  /**
   * Keys are R.layout resource ids and values are the local numbers above; 31 is only the initial
   * capacity, matching the 31 puts below, and the array grows if more are added.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table;
    // putting an existing key again would overwrite its value rather than add a second entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_fragment, LAYOUT_ABOUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_list_fragment, LAYOUT_AUDIOLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_evaluate, LAYOUT_DIALOGEVALUATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_audio_list, LAYOUT_EMPTYAUDIOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_public_webview, LAYOUT_FRAGMENTPUBLICWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_finish, LAYOUT_FRAGMENTVIDEOFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_edit_fragment, LAYOUT_IMAGEEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_fragment, LAYOUT_IMAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_preview_fragment, LAYOUT_IMAGEPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_select_fragment, LAYOUT_IMAGESELECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_color_panel, LAYOUT_ITEMCOLORPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video, LAYOUT_ITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_image_edit_crop, LAYOUT_LAYOUTIMAGEEDITCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_image_edit_paint, LAYOUT_LAYOUTIMAGEEDITPAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tool_image_paint, LAYOUT_LAYOUTTOOLIMAGEPAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment, LAYOUT_MAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_selector_fragment, LAYOUT_MEDIASELECTORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.set_fragment, LAYOUT_SETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_fragment, LAYOUT_TOOLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_edit_fragment, LAYOUT_VIDEOEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_fragment, LAYOUT_VIDEOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_player_fragment, LAYOUT_VIDEOPLAYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_preview_fragment, LAYOUT_VIDEOPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_divider_set, LAYOUT_VIEWDIVIDERSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty, LAYOUT_VIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_image_empty, LAYOUT_VIEWIMAGEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_time_axis, LAYOUT_VIEWTIMEAXIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_timeline, LAYOUT_VIEWVIDEOTIMELINE);
  }

  /**
   * Each call builds a new list holding fresh instances of the data binding base adapters mapper
   * and the com.chad.library mapper; the capacity of 2 matches those two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single inflated root view. Example: R.layout.item_video maps to 14,
   * the view's tag must equal "layout/item_video_0", and an ItemVideoBindingImpl is returned; a
   * tag of "layout/item_video_1", or any object that is not that exact string, throws
   * IllegalArgumentException instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layoutId that the static block never put yields 0 here, so control skips to return null
    // without reading the view or its tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this table, so views of other
      // layouts may lack a tag without causing an error here.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is rejected with a plain RuntimeException,
      // unlike a wrong tag, which gets IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the expected string with equals against the tag, so a tag that is not a
      // String never matches and reaches that case's throw; each case either returns a binding or
      // throws, so none falls through into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTFRAGMENT: {
          if ("layout/about_fragment_0".equals(tag)) {
            return new AboutFragmentBindingImpl(bindingComponent, view);
          }
          // Reached only when the tag is non-null but differs from "layout/about_fragment_0";
          // string concatenation puts the received tag's toString into the message.
          throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOLISTFRAGMENT: {
          if ("layout/audio_list_fragment_0".equals(tag)) {
            return new AudioListFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for audio_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEVALUATE: {
          if ("layout/dialog_evaluate_0".equals(tag)) {
            return new DialogEvaluateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_evaluate is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYAUDIOLIST: {
          if ("layout/empty_audio_list_0".equals(tag)) {
            return new EmptyAudioListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_audio_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUBLICWEBVIEW: {
          if ("layout/fragment_public_webview_0".equals(tag)) {
            return new FragmentPublicWebviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_public_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOFINISH: {
          if ("layout/fragment_video_finish_0".equals(tag)) {
            return new FragmentVideoFinishBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEEDITFRAGMENT: {
          if ("layout/image_edit_fragment_0".equals(tag)) {
            return new ImageEditFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_edit_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEFRAGMENT: {
          if ("layout/image_fragment_0".equals(tag)) {
            return new ImageFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEPREVIEWFRAGMENT: {
          if ("layout/image_preview_fragment_0".equals(tag)) {
            return new ImagePreviewFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGESELECTFRAGMENT: {
          if ("layout/image_select_fragment_0".equals(tag)) {
            return new ImageSelectFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOOLBAR: {
          if ("layout/include_toolbar_0".equals(tag)) {
            return new IncludeToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORPANEL: {
          if ("layout/item_color_panel_0".equals(tag)) {
            return new ItemColorPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_color_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGE: {
          if ("layout/item_image_0".equals(tag)) {
            return new ItemImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
        // Row layouts such as item_video take the same single-view path as whole screens; nothing
        // in this method treats list items differently.
        case  LAYOUT_ITEMVIDEO: {
          if ("layout/item_video_0".equals(tag)) {
            return new ItemVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMAGEEDITCROP: {
          if ("layout/layout_image_edit_crop_0".equals(tag)) {
            return new LayoutImageEditCropBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_image_edit_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMAGEEDITPAINT: {
          if ("layout/layout_image_edit_paint_0".equals(tag)) {
            return new LayoutImageEditPaintBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_image_edit_paint is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLIMAGEPAINT: {
          if ("layout/layout_tool_image_paint_0".equals(tag)) {
            return new LayoutToolImagePaintBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_tool_image_paint is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENT: {
          if ("layout/main_fragment_0".equals(tag)) {
            return new MainFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIASELECTORFRAGMENT: {
          if ("layout/media_selector_fragment_0".equals(tag)) {
            return new MediaSelectorFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for media_selector_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENT: {
          if ("layout/mine_fragment_0".equals(tag)) {
            return new MineFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETFRAGMENT: {
          if ("layout/set_fragment_0".equals(tag)) {
            return new SetFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for set_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLFRAGMENT: {
          if ("layout/tool_fragment_0".equals(tag)) {
            return new ToolFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOEDITFRAGMENT: {
          if ("layout/video_edit_fragment_0".equals(tag)) {
            return new VideoEditFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_edit_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOFRAGMENT: {
          if ("layout/video_fragment_0".equals(tag)) {
            return new VideoFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOPLAYERFRAGMENT: {
          if ("layout/video_player_fragment_0".equals(tag)) {
            return new VideoPlayerFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_player_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOPREVIEWFRAGMENT: {
          if ("layout/video_preview_fragment_0".equals(tag)) {
            return new VideoPreviewFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIVIDERSET: {
          if ("layout/view_divider_set_0".equals(tag)) {
            return new ViewDividerSetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_divider_set is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEMPTY: {
          if ("layout/view_empty_0".equals(tag)) {
            return new ViewEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWIMAGEEMPTY: {
          if ("layout/view_image_empty_0".equals(tag)) {
            return new ViewImageEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_image_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTIMEAXIS: {
          if ("layout/view_time_axis_0".equals(tag)) {
            return new ViewTimeAxisBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_time_axis is invalid. Received: " + tag);
        }
        // Last case, number 31; since each of the 31 constants has its own case, every positive
        // local number ends in a return or a throw inside the switch.
        case  LAYOUT_VIEWVIDEOTIMELINE: {
          if ("layout/view_video_timeline_0".equals(tag)) {
            return new ViewVideoTimelineBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_video_timeline is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is absent from INTERNAL_LAYOUT_ID_LOOKUP, so a null result tells
    // the caller this mapper holds no binding for that layout.
    return null;
  }

  /**
   * Array form for a layout given as several root views; only the first view's tag is consulted.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-local translation as the single-view form; an unknown layout gives 0 and
    // ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] supplies the tag; the remaining views in the array are not inspected.
      final Object tag = views[0].getTag();
      // A known layout whose first view is untagged throws here, matching the single-view form.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout with a tagged first view leaves it and reaches
      // the final return null, just as an unknown layout does.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its R.layout id. Example: "layout/view_empty_0" returns
   * R.layout.view_empty, while "layout/view_empty_1", any unlisted string or null returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag with no entry.
    if (tag == null) {
      return 0;
    }
    // Matching is exact string equality, so any difference in case or suffix finds no entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing tag, and the ternary catches that before unboxing,
    // because unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id from InnerBrLookup, for example 11 gives "vm" and 0 gives "_all";
   * SparseArray.get returns null for any id outside 0 to 11, and that null is returned to the
   * caller unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Twelve binding variable ids, 0 to 11, each with a name; after "_all" at 0 the names are in
   * alphabetical order. As a nested static class, its table is filled when the class is first
   * used, on the first convertBrIdToString call.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      // Keys run contiguously from 0 to 11, so every id in that range resolves to a name and any
      // other id resolves to null.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "click");
      sKeys.put(3, "cropClick");
      sKeys.put(4, "emptyDesc");
      sKeys.put(5, "image");
      sKeys.put(6, "info");
      sKeys.put(7, "paintClick");
      sKeys.put(8, "show");
      sKeys.put(9, "showEmpty");
      sKeys.put(10, "showPermission");
      sKeys.put(11, "vm");
    }
  }

  /**
   * Keys are the same "layout/<name>_0" strings that getDataBinder accepts, each mapped to its
   * R.layout id, so getLayoutId followed by INTERNAL_LAYOUT_ID_LOOKUP leads from a tag to its
   * local case number. Like InnerBrLookup, the table is filled when this nested class is first
   * used.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 31 is the initial capacity: HashMap rounds it up to 32 buckets, which with the default load
     * factor of 0.75 hold 24 entries before growing, so the map grows once during the 31 puts;
     * lookups give the same results either way.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Each string here must equal its counterpart in getDataBinder character for character; if
      // the two differ, getLayoutId still returns a layout id for a view carrying this tag, and
      // getDataBinder then rejects that same tag with IllegalArgumentException.
      sKeys.put("layout/about_fragment_0", R.layout.about_fragment);
      sKeys.put("layout/audio_list_fragment_0", R.layout.audio_list_fragment);
      sKeys.put("layout/dialog_evaluate_0", R.layout.dialog_evaluate);
      sKeys.put("layout/empty_audio_list_0", R.layout.empty_audio_list);
      sKeys.put("layout/fragment_public_webview_0", R.layout.fragment_public_webview);
      sKeys.put("layout/fragment_video_finish_0", R.layout.fragment_video_finish);
      sKeys.put("layout/image_edit_fragment_0", R.layout.image_edit_fragment);
      sKeys.put("layout/image_fragment_0", R.layout.image_fragment);
      sKeys.put("layout/image_preview_fragment_0", R.layout.image_preview_fragment);
      sKeys.put("layout/image_select_fragment_0", R.layout.image_select_fragment);
      sKeys.put("layout/include_toolbar_0", R.layout.include_toolbar);
      sKeys.put("layout/item_color_panel_0", R.layout.item_color_panel);
      sKeys.put("layout/item_image_0", R.layout.item_image);
      sKeys.put("layout/item_video_0", R.layout.item_video);
      sKeys.put("layout/layout_image_edit_crop_0", R.layout.layout_image_edit_crop);
      sKeys.put("layout/layout_image_edit_paint_0", R.layout.layout_image_edit_paint);
      sKeys.put("layout/layout_tool_image_paint_0", R.layout.layout_tool_image_paint);
      sKeys.put("layout/main_fragment_0", R.layout.main_fragment);
      sKeys.put("layout/media_selector_fragment_0", R.layout.media_selector_fragment);
      sKeys.put("layout/mine_fragment_0", R.layout.mine_fragment);
      sKeys.put("layout/set_fragment_0", R.layout.set_fragment);
      sKeys.put("layout/tool_fragment_0", R.layout.tool_fragment);
      sKeys.put("layout/video_edit_fragment_0", R.layout.video_edit_fragment);
      sKeys.put("layout/video_fragment_0", R.layout.video_fragment);
      sKeys.put("layout/video_player_fragment_0", R.layout.video_player_fragment);
      sKeys.put("layout/video_preview_fragment_0", R.layout.video_preview_fragment);
      sKeys.put("layout/view_divider_set_0", R.layout.view_divider_set);
      sKeys.put("layout/view_empty_0", R.layout.view_empty);
      sKeys.put("layout/view_image_empty_0", R.layout.view_image_empty);
      sKeys.put("layout/view_time_axis_0", R.layout.view_time_axis);
      sKeys.put("layout/view_video_timeline_0", R.layout.view_video_timeline);
    }
  }
}
