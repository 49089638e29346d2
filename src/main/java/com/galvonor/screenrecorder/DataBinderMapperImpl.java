/*
 * Maps Android layout resource ids and view tags to the data binding classes for this module's
 * layouts, as a DataBinderMapper that the AndroidX data binding runtime queries. A private
 * SparseIntArray turns a resource id into an internal number from 1 to 66. getDataBinder switches
 * on that number, checks the root view's tag string and constructs the matching binding class.
 * getLayoutId runs the other way, from tag string to resource id, through the InnerLayoutIdLookup
 * map, and convertBrIdToString turns a numeric binding-variable id into its name through
 * InnerBrLookup. collectDependencies returns six further mappers, and all three tables are filled
 * in static initializers that the shown methods only read from.
 */
package com.galvonor.screenrecorder;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.MainFragmentBinding;
import unnamed.DialogStorageSpaceDetailBinding;
import unnamed.IncludeToolbarBinding;
import unnamed.VideoEditFragmentBinding;
import unnamed.DialogChooseGifTimeBinding;
import unnamed.MediaSelectorFragmentBinding;
import unnamed.ViewVideoTimelineBinding;
import unnamed.DialogTipsBinding;
import unnamed.VideoFragmentBinding;
import unnamed.DialogCompressVideoBinding;
import unnamed.ItemColorPanelBinding;
import unnamed.ItemVideoBinding;
import unnamed.MineFragmentBinding;
import unnamed.DialogVideoEditReverseBinding;
import unnamed.VideoPreviewFragmentBinding;
import unnamed.DialogEvaluateBinding;
import unnamed.LayoutSaveGifBinding;
import unnamed.DialogVideoEditSaveBinding;
import unnamed.VideoTabFragmentBinding;
import unnamed.DialogExportVideoBinding;
import unnamed.ItemImageBinding;
import unnamed.LayoutToolDialogBinding;
import unnamed.DialogVideoFunctionBinding;
import unnamed.LayoutToolDialogLandBinding;
import unnamed.RecordFragmentBinding;
import unnamed.ViewChooseGifTimeBinding2;
import unnamed.DiscoverFragmentBinding;
import unnamed.LayoutToolImagePaintBinding;
import unnamed.RecordImagePreviewFragmentBinding;
import unnamed.ViewDividerSetBinding;
import unnamed.ActivityJoinVipLayoutBinding;
import unnamed.DialogKeepLifeBinding;
import unnamed.LayoutToolRecordAudioSettingBinding;
import unnamed.RecordImageSelectFragmentBinding;
import unnamed.EmptyAudioListBinding;
import unnamed.ActivityMainBinding;
import unnamed.ItemNativeAdBinding;
import unnamed.LayoutToolRecordTimingBinding;
import unnamed.RecorderVideoPlayerFragmentBinding;
import unnamed.ViewEmptyBinding;
import unnamed.FragmentPermissionSettingBinding;
import unnamed.LayoutToolRecordTimingLandBinding;
import unnamed.DialogRecordAudioSettingQnetBinding;
import unnamed.ItemNativeAdOneBinding;
import unnamed.ServicePublicPermissonBinding;
import unnamed.ViewImageEmptyBinding;
import unnamed.ActivityRegionRecordViewBinding;
import unnamed.FragmentPublicWebviewBinding;
import unnamed.LayoutToolRegionRecordBinding;
import unnamed.LayoutToolRegionRecordLandBinding;
import unnamed.SetFragmentBinding;
import unnamed.ViewRegionRecordBinding;
import unnamed.DialogRecordSplitSettingQnetBinding;
import unnamed.FragmentVideoFinishBinding;
import unnamed.ItemNativeAdTwoBinding;
import unnamed.AudioListFragmentBinding;
import unnamed.LayoutToolSingleChoiceBinding;
import unnamed.DialogRecordTimingBinding;
import unnamed.ItemRecordAudioSettingBinding;
import unnamed.ImageEditFragmentBinding;
import unnamed.LayoutImageEditCropBinding;
import unnamed.LayoutToolTipDialogBinding;
import unnamed.ToolFragmentBinding;
import unnamed.ViewTimeAxisBinding;
import unnamed.ImageFragmentBinding;
import unnamed.ItemSingleChoiceBinding;
import unnamed.LayoutImageEditPaintBinding;
import unnamed.TutorialFragmentBinding;
import unnamed.DialogCheckGifInfoBinding;

/**
 * The class holds no instance fields, only static tables, so every instance answers every lookup
 * in the same way and creating several instances costs nothing beyond the object itself.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 66 in the alphabetical order of the layout names. They
   * must stay above zero, because getDataBinder reads a 0 from INTERNAL_LAYOUT_ID_LOOKUP as an
   * unknown layout id. Each number selects exactly one case of the switch in getDataBinder, so
   * adding a layout means adding a constant, a lookup entry, a case and a tag entry together.
   */
  private static final int LAYOUT_ACTIVITYJOINVIPLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYREGIONRECORDVIEW = 3;

  private static final int LAYOUT_AUDIOLISTFRAGMENT = 4;

  private static final int LAYOUT_DIALOGCHECKGIFINFO = 5;

  private static final int LAYOUT_DIALOGCHOOSEGIFTIME = 6;

  private static final int LAYOUT_DIALOGCOMPRESSVIDEO = 7;

  private static final int LAYOUT_DIALOGEVALUATE = 8;

  private static final int LAYOUT_DIALOGEXPORTVIDEO = 9;

  private static final int LAYOUT_DIALOGKEEPLIFE = 10;

  private static final int LAYOUT_DIALOGRECORDAUDIOSETTINGQNET = 11;

  private static final int LAYOUT_DIALOGRECORDSPLITSETTINGQNET = 12;

  private static final int LAYOUT_DIALOGRECORDTIMING = 13;

  private static final int LAYOUT_DIALOGSTORAGESPACEDETAIL = 14;

  private static final int LAYOUT_DIALOGTIPS = 15;

  private static final int LAYOUT_DIALOGVIDEOEDITREVERSE = 16;

  private static final int LAYOUT_DIALOGVIDEOEDITSAVE = 17;

  private static final int LAYOUT_DIALOGVIDEOFUNCTION = 18;

  private static final int LAYOUT_DISCOVERFRAGMENT = 19;

  private static final int LAYOUT_EMPTYAUDIOLIST = 20;

  private static final int LAYOUT_FRAGMENTPERMISSIONSETTING = 21;

  private static final int LAYOUT_FRAGMENTPUBLICWEBVIEW = 22;

  private static final int LAYOUT_FRAGMENTVIDEOFINISH = 23;

  private static final int LAYOUT_IMAGEEDITFRAGMENT = 24;

  private static final int LAYOUT_IMAGEFRAGMENT = 25;

  private static final int LAYOUT_INCLUDETOOLBAR = 26;

  private static final int LAYOUT_ITEMCOLORPANEL = 27;

  private static final int LAYOUT_ITEMIMAGE = 28;

  private static final int LAYOUT_ITEMNATIVEAD = 29;

  private static final int LAYOUT_ITEMNATIVEADONE = 30;

  private static final int LAYOUT_ITEMNATIVEADTWO = 31;

  private static final int LAYOUT_ITEMRECORDAUDIOSETTING = 32;

  private static final int LAYOUT_ITEMSINGLECHOICE = 33;

  private static final int LAYOUT_ITEMVIDEO = 34;

  private static final int LAYOUT_LAYOUTIMAGEEDITCROP = 35;

  private static final int LAYOUT_LAYOUTIMAGEEDITPAINT = 36;

  private static final int LAYOUT_LAYOUTSAVEGIF = 37;

  /**
   * One internal number covers both the portrait and the layout-land variant of
   * layout_tool_dialog, because both share one resource id; getDataBinder tells them apart only by
   * the root view's tag.
   */
  private static final int LAYOUT_LAYOUTTOOLDIALOG = 38;

  private static final int LAYOUT_LAYOUTTOOLIMAGEPAINT = 39;

  private static final int LAYOUT_LAYOUTTOOLRECORDAUDIOSETTING = 40;

  /**
   * Like layout_tool_dialog, this number serves a portrait and a layout-land variant that
   * getDataBinder separates by tag.
   */
  private static final int LAYOUT_LAYOUTTOOLRECORDTIMING = 41;

  /**
   * Also shared by a portrait and a layout-land variant; the switch case for this number has two
   * accepted tags instead of one.
   */
  private static final int LAYOUT_LAYOUTTOOLREGIONRECORD = 42;

  private static final int LAYOUT_LAYOUTTOOLSINGLECHOICE = 43;

  private static final int LAYOUT_LAYOUTTOOLTIPDIALOG = 44;

  private static final int LAYOUT_MAINFRAGMENT = 45;

  private static final int LAYOUT_MEDIASELECTORFRAGMENT = 46;

  private static final int LAYOUT_MINEFRAGMENT = 47;

  private static final int LAYOUT_RECORDFRAGMENT = 48;

  private static final int LAYOUT_RECORDIMAGEPREVIEWFRAGMENT = 49;

  private static final int LAYOUT_RECORDIMAGESELECTFRAGMENT = 50;

  private static final int LAYOUT_RECORDERVIDEOPLAYERFRAGMENT = 51;

  private static final int LAYOUT_SERVICEPUBLICPERMISSON = 52;

  private static final int LAYOUT_SETFRAGMENT = 53;

  private static final int LAYOUT_TOOLFRAGMENT = 54;

  private static final int LAYOUT_TUTORIALFRAGMENT = 55;

  private static final int LAYOUT_VIDEOEDITFRAGMENT = 56;

  private static final int LAYOUT_VIDEOFRAGMENT = 57;

  private static final int LAYOUT_VIDEOPREVIEWFRAGMENT = 58;

  private static final int LAYOUT_VIDEOTABFRAGMENT = 59;

  /**
   * This layout's binding class is ViewChooseGifTimeBinding2 rather than a name built from the
   * layout alone, so the case for this number must keep constructing that class.
   */
  private static final int LAYOUT_VIEWCHOOSEGIFTIME = 60;

  private static final int LAYOUT_VIEWDIVIDERSET = 61;

  private static final int LAYOUT_VIEWEMPTY = 62;

  private static final int LAYOUT_VIEWIMAGEEMPTY = 63;

  private static final int LAYOUT_VIEWREGIONRECORD = 64;

  private static final int LAYOUT_VIEWTIMEAXIS = 65;

  /**
   * The highest internal number, 66, equals the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_VIEWVIDEOTIMELINE = 66;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. A capacity of 66
   * equals the number of entries the static block puts, so the array is sized for all of them up
   * front. SparseIntArray.get returns 0 for a missing key, which is why 0 is never used as an
   * internal number.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(66);

  static {
    // Registers every layout under its resource id. A layout left out of this block is never bound
    // by getDataBinder even if it has a switch case, because its lookup returns 0 and the method
    // returns null without reading the view.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_join_vip_layout, LAYOUT_ACTIVITYJOINVIPLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_region_record_view, LAYOUT_ACTIVITYREGIONRECORDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.audio_list_fragment, LAYOUT_AUDIOLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_check_gif_info, LAYOUT_DIALOGCHECKGIFINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose_gif_time, LAYOUT_DIALOGCHOOSEGIFTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_compress_video, LAYOUT_DIALOGCOMPRESSVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_evaluate, LAYOUT_DIALOGEVALUATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_export_video, LAYOUT_DIALOGEXPORTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_keep_life, LAYOUT_DIALOGKEEPLIFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_record_audio_setting_qnet, LAYOUT_DIALOGRECORDAUDIOSETTINGQNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_record_split_setting_qnet, LAYOUT_DIALOGRECORDSPLITSETTINGQNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_record_timing, LAYOUT_DIALOGRECORDTIMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_storage_space_detail, LAYOUT_DIALOGSTORAGESPACEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tips, LAYOUT_DIALOGTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_edit_reverse, LAYOUT_DIALOGVIDEOEDITREVERSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_edit_save, LAYOUT_DIALOGVIDEOEDITSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_function, LAYOUT_DIALOGVIDEOFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discover_fragment, LAYOUT_DISCOVERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_audio_list, LAYOUT_EMPTYAUDIOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_permission_setting, LAYOUT_FRAGMENTPERMISSIONSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_public_webview, LAYOUT_FRAGMENTPUBLICWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_finish, LAYOUT_FRAGMENTVIDEOFINISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_edit_fragment, LAYOUT_IMAGEEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_fragment, LAYOUT_IMAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar, LAYOUT_INCLUDETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_color_panel, LAYOUT_ITEMCOLORPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_native_ad, LAYOUT_ITEMNATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_native_ad_one, LAYOUT_ITEMNATIVEADONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_native_ad_two, LAYOUT_ITEMNATIVEADTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_record_audio_setting, LAYOUT_ITEMRECORDAUDIOSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_single_choice, LAYOUT_ITEMSINGLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video, LAYOUT_ITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_image_edit_crop, LAYOUT_LAYOUTIMAGEEDITCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_image_edit_paint, LAYOUT_LAYOUTIMAGEEDITPAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_save_gif, LAYOUT_LAYOUTSAVEGIF);
    // Only one entry for layout_tool_dialog: its landscape variant has the same resource id, so a
    // second put would just overwrite this one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tool_dialog, LAYOUT_LAYOUTTOOLDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tool_image_paint, LAYOUT_LAYOUTTOOLIMAGEPAINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tool_record_audio_setting, LAYOUT_LAYOUTTOOLRECORDAUDIOSETTING);
    // Single entry for both variants of layout_tool_record_timing, for the same reason as
    // layout_tool_dialog.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tool_record_timing, LAYOUT_LAYOUTTOOLRECORDTIMING);
    // Single entry for both variants of layout_tool_region_record; the variant is chosen later
    // from the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tool_region_record, LAYOUT_LAYOUTTOOLREGIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tool_single_choice, LAYOUT_LAYOUTTOOLSINGLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tool_tip_dialog, LAYOUT_LAYOUTTOOLTIPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment, LAYOUT_MAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_selector_fragment, LAYOUT_MEDIASELECTORFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_fragment, LAYOUT_RECORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_image_preview_fragment, LAYOUT_RECORDIMAGEPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_image_select_fragment, LAYOUT_RECORDIMAGESELECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recorder_video_player_fragment, LAYOUT_RECORDERVIDEOPLAYERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_public_permisson, LAYOUT_SERVICEPUBLICPERMISSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.set_fragment, LAYOUT_SETFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tool_fragment, LAYOUT_TOOLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tutorial_fragment, LAYOUT_TUTORIALFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_edit_fragment, LAYOUT_VIDEOEDITFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_fragment, LAYOUT_VIDEOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_preview_fragment, LAYOUT_VIDEOPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_tab_fragment, LAYOUT_VIDEOTABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_choose_gif_time, LAYOUT_VIEWCHOOSEGIFTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_divider_set, LAYOUT_VIEWDIVIDERSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_empty, LAYOUT_VIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_image_empty, LAYOUT_VIEWIMAGEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_region_record, LAYOUT_VIEWREGIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_time_axis, LAYOUT_VIEWTIMEAXIS);
    // Last of the 66 puts, one for each constant declared above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_video_timeline, LAYOUT_VIEWVIDEOTIMELINE);
  }

  /**
   * Builds the binding for one root view inflated from layoutId. For example, R.layout.dialog_tips
   * looks up internal number 15; if the view's tag equals layout/dialog_tips_0 the method returns
   * a new DialogTipsBinding(component, view), and with any other tag it throws
   * IllegalArgumentException. A layoutId absent from the lookup gives 0 and the method returns
   * null without reading the view at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never put in the static block yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive number belongs to this mapper; every tag check and constructor call below
    // runs only in that case.
    if(localizedLayoutId > 0) {
      // The tag carries the resource folder and layout name, for example layout/item_video_0 or
      // layout-land/layout_tool_dialog_0, and it is the only thing that separates the variants of
      // one layout.
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to any binding class, so this
      // throws RuntimeException instead of returning null; a tag that is present but wrong is
      // reported per case as IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Lookup values only range over 1 to 66 and each has a case, and every case either returns a
      // new binding or throws, so no case falls through and the switch never completes normally
      // for a known layout.
      switch(localizedLayoutId) {
        // Each case compares a string literal with equals against the tag, so a tag of another
        // type, such as an Integer, never matches and ends in that case's exception.
        case  LAYOUT_ACTIVITYJOINVIPLAYOUT: {
          if("layout/activity_join_vip_layout_0".equals(tag)) {
            // A fresh binding is constructed on every call; the mapper keeps no reference to it.
            return new ActivityJoinVipLayoutBinding(component, view);
          }
          // The message names the expected layout and echoes the received tag, which shows when a
          // view inflated from one layout is being bound as another.
          throw new IllegalArgumentException("The tag for activity_join_vip_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGIONRECORDVIEW: {
          if("layout/activity_region_record_view_0".equals(tag)) {
            return new ActivityRegionRecordViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_region_record_view is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOLISTFRAGMENT: {
          if("layout/audio_list_fragment_0".equals(tag)) {
            return new AudioListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHECKGIFINFO: {
          if("layout/dialog_check_gif_info_0".equals(tag)) {
            return new DialogCheckGifInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_check_gif_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHOOSEGIFTIME: {
          if("layout/dialog_choose_gif_time_0".equals(tag)) {
            return new DialogChooseGifTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_choose_gif_time is invalid. Received: " + tag);
        }
        // Same single-variant pattern as the cases above: one exact tag, one binding class,
        // otherwise IllegalArgumentException.
        case  LAYOUT_DIALOGCOMPRESSVIDEO: {
          if("layout/dialog_compress_video_0".equals(tag)) {
            return new DialogCompressVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_compress_video is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEVALUATE: {
          if("layout/dialog_evaluate_0".equals(tag)) {
            return new DialogEvaluateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_evaluate is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXPORTVIDEO: {
          if("layout/dialog_export_video_0".equals(tag)) {
            return new DialogExportVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_export_video is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGKEEPLIFE: {
          if("layout/dialog_keep_life_0".equals(tag)) {
            return new DialogKeepLifeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_keep_life is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECORDAUDIOSETTINGQNET: {
          if("layout/dialog_record_audio_setting_qnet_0".equals(tag)) {
            return new DialogRecordAudioSettingQnetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_record_audio_setting_qnet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECORDSPLITSETTINGQNET: {
          if("layout/dialog_record_split_setting_qnet_0".equals(tag)) {
            return new DialogRecordSplitSettingQnetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_record_split_setting_qnet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECORDTIMING: {
          if("layout/dialog_record_timing_0".equals(tag)) {
            return new DialogRecordTimingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_record_timing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTORAGESPACEDETAIL: {
          if("layout/dialog_storage_space_detail_0".equals(tag)) {
            return new DialogStorageSpaceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_storage_space_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIPS: {
          if("layout/dialog_tips_0".equals(tag)) {
            return new DialogTipsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEOEDITREVERSE: {
          if("layout/dialog_video_edit_reverse_0".equals(tag)) {
            return new DialogVideoEditReverseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_edit_reverse is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEOEDITSAVE: {
          if("layout/dialog_video_edit_save_0".equals(tag)) {
            return new DialogVideoEditSaveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_edit_save is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIDEOFUNCTION: {
          if("layout/dialog_video_function_0".equals(tag)) {
            return new DialogVideoFunctionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_function is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOVERFRAGMENT: {
          if("layout/discover_fragment_0".equals(tag)) {
            return new DiscoverFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for discover_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYAUDIOLIST: {
          if("layout/empty_audio_list_0".equals(tag)) {
            return new EmptyAudioListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_audio_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONSETTING: {
          if("layout/fragment_permission_setting_0".equals(tag)) {
            return new FragmentPermissionSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPUBLICWEBVIEW: {
          if("layout/fragment_public_webview_0".equals(tag)) {
            return new FragmentPublicWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_public_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOFINISH: {
          if("layout/fragment_video_finish_0".equals(tag)) {
            return new FragmentVideoFinishBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_finish is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEEDITFRAGMENT: {
          if("layout/image_edit_fragment_0".equals(tag)) {
            return new ImageEditFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for image_edit_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEFRAGMENT: {
          if("layout/image_fragment_0".equals(tag)) {
            return new ImageFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for image_fragment is invalid. Received: " + tag);
        }
        // include_toolbar is handled exactly like the screen layouts; nothing here depends on
        // whether a layout is included inside another one.
        case  LAYOUT_INCLUDETOOLBAR: {
          if("layout/include_toolbar_0".equals(tag)) {
            return new IncludeToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORPANEL: {
          if("layout/item_color_panel_0".equals(tag)) {
            return new ItemColorPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_color_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGE: {
          if("layout/item_image_0".equals(tag)) {
            return new ItemImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
        // The three native ad item layouts have separate internal numbers, 29, 30 and 31, and so
        // separate cases and binding classes.
        case  LAYOUT_ITEMNATIVEAD: {
          if("layout/item_native_ad_0".equals(tag)) {
            return new ItemNativeAdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNATIVEADONE: {
          if("layout/item_native_ad_one_0".equals(tag)) {
            return new ItemNativeAdOneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_native_ad_one is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNATIVEADTWO: {
          if("layout/item_native_ad_two_0".equals(tag)) {
            return new ItemNativeAdTwoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_native_ad_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECORDAUDIOSETTING: {
          if("layout/item_record_audio_setting_0".equals(tag)) {
            return new ItemRecordAudioSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_record_audio_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSINGLECHOICE: {
          if("layout/item_single_choice_0".equals(tag)) {
            return new ItemSingleChoiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_single_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEO: {
          if("layout/item_video_0".equals(tag)) {
            return new ItemVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMAGEEDITCROP: {
          if("layout/layout_image_edit_crop_0".equals(tag)) {
            return new LayoutImageEditCropBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_image_edit_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIMAGEEDITPAINT: {
          if("layout/layout_image_edit_paint_0".equals(tag)) {
            return new LayoutImageEditPaintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_image_edit_paint is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSAVEGIF: {
          if("layout/layout_save_gif_0".equals(tag)) {
            return new LayoutSaveGifBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_save_gif is invalid. Received: " + tag);
        }
        // layout_tool_dialog has a portrait and a layout-land variant under one resource id, and
        // the tag prefix picks LayoutToolDialogLandBinding or LayoutToolDialogBinding. Both checks
        // are exact string matches, so testing landscape first here and portrait first in the next
        // two two-variant cases gives the same result either way.
        case  LAYOUT_LAYOUTTOOLDIALOG: {
          if("layout-land/layout_tool_dialog_0".equals(tag)) {
            return new LayoutToolDialogLandBinding(component, view);
          }
          if("layout/layout_tool_dialog_0".equals(tag)) {
            return new LayoutToolDialogBinding(component, view);
          }
          // Reached when the tag is neither of the two variants, including a tag that belongs to a
          // different layout entirely.
          throw new IllegalArgumentException("The tag for layout_tool_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLIMAGEPAINT: {
          if("layout/layout_tool_image_paint_0".equals(tag)) {
            return new LayoutToolImagePaintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tool_image_paint is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLRECORDAUDIOSETTING: {
          if("layout/layout_tool_record_audio_setting_0".equals(tag)) {
            return new LayoutToolRecordAudioSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tool_record_audio_setting is invalid. Received: " + tag);
        }
        // Two-variant case: layout/layout_tool_record_timing_0 builds
        // LayoutToolRecordTimingBinding, layout-land/layout_tool_record_timing_0 builds
        // LayoutToolRecordTimingLandBinding, and any other tag throws below.
        case  LAYOUT_LAYOUTTOOLRECORDTIMING: {
          if("layout/layout_tool_record_timing_0".equals(tag)) {
            return new LayoutToolRecordTimingBinding(component, view);
          }
          if("layout-land/layout_tool_record_timing_0".equals(tag)) {
            return new LayoutToolRecordTimingLandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tool_record_timing is invalid. Received: " + tag);
        }
        // Two-variant case like the one above: the portrait tag gives
        // LayoutToolRegionRecordBinding and the layout-land tag gives
        // LayoutToolRegionRecordLandBinding.
        case  LAYOUT_LAYOUTTOOLREGIONRECORD: {
          if("layout/layout_tool_region_record_0".equals(tag)) {
            return new LayoutToolRegionRecordBinding(component, view);
          }
          if("layout-land/layout_tool_region_record_0".equals(tag)) {
            return new LayoutToolRegionRecordLandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tool_region_record is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLSINGLECHOICE: {
          if("layout/layout_tool_single_choice_0".equals(tag)) {
            return new LayoutToolSingleChoiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tool_single_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLTIPDIALOG: {
          if("layout/layout_tool_tip_dialog_0".equals(tag)) {
            return new LayoutToolTipDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_tool_tip_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENT: {
          if("layout/main_fragment_0".equals(tag)) {
            return new MainFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIASELECTORFRAGMENT: {
          if("layout/media_selector_fragment_0".equals(tag)) {
            return new MediaSelectorFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for media_selector_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENT: {
          if("layout/mine_fragment_0".equals(tag)) {
            return new MineFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDFRAGMENT: {
          if("layout/record_fragment_0".equals(tag)) {
            return new RecordFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for record_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDIMAGEPREVIEWFRAGMENT: {
          if("layout/record_image_preview_fragment_0".equals(tag)) {
            return new RecordImagePreviewFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for record_image_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDIMAGESELECTFRAGMENT: {
          if("layout/record_image_select_fragment_0".equals(tag)) {
            return new RecordImageSelectFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for record_image_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDERVIDEOPLAYERFRAGMENT: {
          if("layout/recorder_video_player_fragment_0".equals(tag)) {
            return new RecorderVideoPlayerFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for recorder_video_player_fragment is invalid. Received: " + tag);
        }
        // The tag literal must match the resource name character for character, so it keeps the
        // name's spelling exactly as the layout has it.
        case  LAYOUT_SERVICEPUBLICPERMISSON: {
          if("layout/service_public_permisson_0".equals(tag)) {
            return new ServicePublicPermissonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for service_public_permisson is invalid. Received: " + tag);
        }
        case  LAYOUT_SETFRAGMENT: {
          if("layout/set_fragment_0".equals(tag)) {
            return new SetFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for set_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLFRAGMENT: {
          if("layout/tool_fragment_0".equals(tag)) {
            return new ToolFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tool_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TUTORIALFRAGMENT: {
          if("layout/tutorial_fragment_0".equals(tag)) {
            return new TutorialFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tutorial_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOEDITFRAGMENT: {
          if("layout/video_edit_fragment_0".equals(tag)) {
            return new VideoEditFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_edit_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOFRAGMENT: {
          if("layout/video_fragment_0".equals(tag)) {
            return new VideoFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOPREVIEWFRAGMENT: {
          if("layout/video_preview_fragment_0".equals(tag)) {
            return new VideoPreviewFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOTABFRAGMENT: {
          if("layout/video_tab_fragment_0".equals(tag)) {
            return new VideoTabFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_tab_fragment is invalid. Received: " + tag);
        }
        // The class constructed here is ViewChooseGifTimeBinding2; renaming or replacing that
        // class has to be mirrored in this case and in the import list.
        case  LAYOUT_VIEWCHOOSEGIFTIME: {
          if("layout/view_choose_gif_time_0".equals(tag)) {
            return new ViewChooseGifTimeBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for view_choose_gif_time is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDIVIDERSET: {
          if("layout/view_divider_set_0".equals(tag)) {
            return new ViewDividerSetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_divider_set is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEMPTY: {
          if("layout/view_empty_0".equals(tag)) {
            return new ViewEmptyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWIMAGEEMPTY: {
          if("layout/view_image_empty_0".equals(tag)) {
            return new ViewImageEmptyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_image_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWREGIONRECORD: {
          if("layout/view_region_record_0".equals(tag)) {
            return new ViewRegionRecordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_region_record is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTIMEAXIS: {
          if("layout/view_time_axis_0".equals(tag)) {
            return new ViewTimeAxisBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_time_axis is invalid. Received: " + tag);
        }
        // Last case, number 66; every number from 1 up to here has exactly one case.
        case  LAYOUT_VIEWVIDEOTIMELINE: {
          if("layout/view_video_timeline_0".equals(tag)) {
            return new ViewVideoTimelineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_video_timeline is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since a known layout always
    // returns or throws above.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. It never returns a binding here; its
   * only observable effects are returning null or throwing for a missing tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id lookup as the single-view overload, with 0 meaning the layout is unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read, and only for presence; its value is never
      // compared.
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag still throws, so both overloads react alike to
      // an untagged root even though this one would return null otherwise.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this module binds to multiple root views
    return null;
  }

  /**
   * Inverse of the tag checks in getDataBinder: turns a tag string into its R.layout resource id.
   * Both layout/layout_tool_dialog_0 and layout-land/layout_tool_dialog_0 return
   * R.layout.layout_tool_dialog, so the variant is lost in this direction and only the tag itself
   * still carries it.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a map lookup, the same value a tag missing from the map
    // produces.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup.sKeys runs that class's static block on first use, so the
    // 69-entry map is built on the first call that reaches here, not when the outer class is
    // loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing tag gives 0 rather than null; the conditional also avoids unboxing a null Integer,
    // which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a binding variable id, for example 1 gives adapter and 15 gives vm. Ids
   * outside 0 to 15 give null, since SparseArray.get returns null for a missing key. The first
   * call triggers InnerBrLookup's static block in the same way as getLayoutId does for its map.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new ArrayList holding six newly constructed mappers on each call, so callers get
   * their own list and their own instances. The first is the AndroidX base adapters mapper; the
   * other five come from other packages on the classpath.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six add calls below, so the list does not grow while being filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.appbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.recorder.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static holder mapping binding-variable ids to names, read by convertBrIdToString; it has no
   * instance state.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 16 equals the sixteen ids, 0 through 15, put in the static block.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // Id 0 is _all, and the ids follow the names in ascending character order, so mainVm gets 9
      // and mainvm gets 10 because an uppercase letter sorts before a lowercase one; the two are
      // separate keys with separate ids.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "click");
      sKeys.put(3, "cropClick");
      sKeys.put(4, "emptyDesc");
      sKeys.put(5, "entryAdapter");
      sKeys.put(6, "image");
      sKeys.put(7, "info");
      sKeys.put(8, "itemSelected");
      sKeys.put(9, "mainVm");
      sKeys.put(10, "mainvm");
      sKeys.put(11, "paintClick");
      sKeys.put(12, "show");
      sKeys.put(13, "showEmpty");
      sKeys.put(14, "showPermission");
      sKeys.put(15, "vm");
    }

    /**
     * Private so the holder is never instantiated; only its static field is used.
     */
    private InnerBrLookup() {}
  }

  /**
   * Static holder mapping each accepted tag string to its R.layout resource id, read by
   * getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 69 is the number of puts below: 66 layouts plus a second tag for each of the three
     * layouts that also have a layout-land variant.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(69);

    static {
      // Every tag string here must equal a literal compared in getDataBinder's switch; a tag known
      // in one place but not the other makes getLayoutId and getDataBinder disagree about that
      // layout.
      sKeys.put("layout/activity_join_vip_layout_0", R.layout.activity_join_vip_layout);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_region_record_view_0", R.layout.activity_region_record_view);
      sKeys.put("layout/audio_list_fragment_0", R.layout.audio_list_fragment);
      sKeys.put("layout/dialog_check_gif_info_0", R.layout.dialog_check_gif_info);
      sKeys.put("layout/dialog_choose_gif_time_0", R.layout.dialog_choose_gif_time);
      sKeys.put("layout/dialog_compress_video_0", R.layout.dialog_compress_video);
      sKeys.put("layout/dialog_evaluate_0", R.layout.dialog_evaluate);
      sKeys.put("layout/dialog_export_video_0", R.layout.dialog_export_video);
      sKeys.put("layout/dialog_keep_life_0", R.layout.dialog_keep_life);
      sKeys.put("layout/dialog_record_audio_setting_qnet_0", R.layout.dialog_record_audio_setting_qnet);
      sKeys.put("layout/dialog_record_split_setting_qnet_0", R.layout.dialog_record_split_setting_qnet);
      sKeys.put("layout/dialog_record_timing_0", R.layout.dialog_record_timing);
      sKeys.put("layout/dialog_storage_space_detail_0", R.layout.dialog_storage_space_detail);
      sKeys.put("layout/dialog_tips_0", R.layout.dialog_tips);
      sKeys.put("layout/dialog_video_edit_reverse_0", R.layout.dialog_video_edit_reverse);
      sKeys.put("layout/dialog_video_edit_save_0", R.layout.dialog_video_edit_save);
      sKeys.put("layout/dialog_video_function_0", R.layout.dialog_video_function);
      sKeys.put("layout/discover_fragment_0", R.layout.discover_fragment);
      sKeys.put("layout/empty_audio_list_0", R.layout.empty_audio_list);
      sKeys.put("layout/fragment_permission_setting_0", R.layout.fragment_permission_setting);
      sKeys.put("layout/fragment_public_webview_0", R.layout.fragment_public_webview);
      sKeys.put("layout/fragment_video_finish_0", R.layout.fragment_video_finish);
      sKeys.put("layout/image_edit_fragment_0", R.layout.image_edit_fragment);
      sKeys.put("layout/image_fragment_0", R.layout.image_fragment);
      sKeys.put("layout/include_toolbar_0", R.layout.include_toolbar);
      sKeys.put("layout/item_color_panel_0", R.layout.item_color_panel);
      sKeys.put("layout/item_image_0", R.layout.item_image);
      sKeys.put("layout/item_native_ad_0", R.layout.item_native_ad);
      sKeys.put("layout/item_native_ad_one_0", R.layout.item_native_ad_one);
      sKeys.put("layout/item_native_ad_two_0", R.layout.item_native_ad_two);
      sKeys.put("layout/item_record_audio_setting_0", R.layout.item_record_audio_setting);
      sKeys.put("layout/item_single_choice_0", R.layout.item_single_choice);
      sKeys.put("layout/item_video_0", R.layout.item_video);
      sKeys.put("layout/layout_image_edit_crop_0", R.layout.layout_image_edit_crop);
      sKeys.put("layout/layout_image_edit_paint_0", R.layout.layout_image_edit_paint);
      sKeys.put("layout/layout_save_gif_0", R.layout.layout_save_gif);
      // Both tags of layout_tool_dialog map to the same resource id, since the two variants share
      // one name in R.layout.
      sKeys.put("layout-land/layout_tool_dialog_0", R.layout.layout_tool_dialog);
      sKeys.put("layout/layout_tool_dialog_0", R.layout.layout_tool_dialog);
      sKeys.put("layout/layout_tool_image_paint_0", R.layout.layout_tool_image_paint);
      sKeys.put("layout/layout_tool_record_audio_setting_0", R.layout.layout_tool_record_audio_setting);
      sKeys.put("layout/layout_tool_record_timing_0", R.layout.layout_tool_record_timing);
      // Landscape tag for layout_tool_record_timing, resolving to the same resource id as the
      // portrait tag above it.
      sKeys.put("layout-land/layout_tool_record_timing_0", R.layout.layout_tool_record_timing);
      sKeys.put("layout/layout_tool_region_record_0", R.layout.layout_tool_region_record);
      // Landscape tag for layout_tool_region_record, resolving to the same id as its portrait tag.
      sKeys.put("layout-land/layout_tool_region_record_0", R.layout.layout_tool_region_record);
      sKeys.put("layout/layout_tool_single_choice_0", R.layout.layout_tool_single_choice);
      sKeys.put("layout/layout_tool_tip_dialog_0", R.layout.layout_tool_tip_dialog);
      sKeys.put("layout/main_fragment_0", R.layout.main_fragment);
      sKeys.put("layout/media_selector_fragment_0", R.layout.media_selector_fragment);
      sKeys.put("layout/mine_fragment_0", R.layout.mine_fragment);
      sKeys.put("layout/record_fragment_0", R.layout.record_fragment);
      sKeys.put("layout/record_image_preview_fragment_0", R.layout.record_image_preview_fragment);
      sKeys.put("layout/record_image_select_fragment_0", R.layout.record_image_select_fragment);
      sKeys.put("layout/recorder_video_player_fragment_0", R.layout.recorder_video_player_fragment);
      sKeys.put("layout/service_public_permisson_0", R.layout.service_public_permisson);
      sKeys.put("layout/set_fragment_0", R.layout.set_fragment);
      sKeys.put("layout/tool_fragment_0", R.layout.tool_fragment);
      sKeys.put("layout/tutorial_fragment_0", R.layout.tutorial_fragment);
      sKeys.put("layout/video_edit_fragment_0", R.layout.video_edit_fragment);
      sKeys.put("layout/video_fragment_0", R.layout.video_fragment);
      sKeys.put("layout/video_preview_fragment_0", R.layout.video_preview_fragment);
      sKeys.put("layout/video_tab_fragment_0", R.layout.video_tab_fragment);
      sKeys.put("layout/view_choose_gif_time_0", R.layout.view_choose_gif_time);
      sKeys.put("layout/view_divider_set_0", R.layout.view_divider_set);
      sKeys.put("layout/view_empty_0", R.layout.view_empty);
      sKeys.put("layout/view_image_empty_0", R.layout.view_image_empty);
      sKeys.put("layout/view_region_record_0", R.layout.view_region_record);
      sKeys.put("layout/view_time_axis_0", R.layout.view_time_axis);
      // Last of the 69 entries; the map then holds one key per accepted tag string.
      sKeys.put("layout/view_video_timeline_0", R.layout.view_video_timeline);
    }

    /**
     * Private constructor, as in InnerBrLookup, so only the static map is ever used.
     */
    private InnerLayoutIdLookup() {}
  }
}
