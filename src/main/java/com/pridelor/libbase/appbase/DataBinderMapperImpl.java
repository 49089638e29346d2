/*
 * Maps this module's eleven layouts to their generated binding classes, and maps binding-variable
 * ids to names. getDataBinder turns a layout resource id into a local index from 1 to 11 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag equals "layout/<name>_0"
 * before building the binding. getLayoutId does the reverse, from tag to resource id, through
 * InnerLayoutIdLookup. collectDependencies returns new mapper instances for three other modules on
 * each call.
 */
package com.pridelor.libbase.appbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.appbase.databinding.AboutFragmentBinding;
import com.pridelor.libbase.appbase.databinding.AppbaseDialogVideoEditSaveBinding;
import com.pridelor.libbase.appbase.databinding.BaseItemEntryBinding;
import com.pridelor.libbase.appbase.databinding.DialogCommonSaveBinding;
import com.pridelor.libbase.appbase.databinding.EntryListFragmentBinding;
import com.pridelor.libbase.appbase.databinding.ItemAboutBinding;
import com.pridelor.libbase.appbase.databinding.LayoutHomeMenuItemBinding;
import com.pridelor.libbase.appbase.databinding.QnetAppbaseActivityMainBinding;
import com.pridelor.libbase.appbase.databinding.TabFragmentBinding;
import com.pridelor.libbase.appbase.databinding.WelcomeChildFragmentBinding;
import com.pridelor.libbase.appbase.databinding.WelcomeFragmentDialogBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ABOUTFRAGMENT = 1;

  private static final int LAYOUT_APPBASEDIALOGVIDEOEDITSAVE = 2;

  private static final int LAYOUT_BASEITEMENTRY = 3;

  private static final int LAYOUT_DIALOGCOMMONSAVE = 4;

  private static final int LAYOUT_ENTRYLISTFRAGMENT = 5;

  private static final int LAYOUT_ITEMABOUT = 6;

  private static final int LAYOUT_LAYOUTHOMEMENUITEM = 7;

  private static final int LAYOUT_QNETAPPBASEACTIVITYMAIN = 8;

  private static final int LAYOUT_TABFRAGMENT = 9;

  private static final int LAYOUT_WELCOMECHILDFRAGMENT = 10;

  private static final int LAYOUT_WELCOMEFRAGMENTDIALOG = 11;

  /**
   * The capacity of 11 matches the eleven entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_fragment, LAYOUT_ABOUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appbase_dialog_video_edit_save, LAYOUT_APPBASEDIALOGVIDEOEDITSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_item_entry, LAYOUT_BASEITEMENTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_save, LAYOUT_DIALOGCOMMONSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.entry_list_fragment, LAYOUT_ENTRYLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about, LAYOUT_ITEMABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_menu_item, LAYOUT_LAYOUTHOMEMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qnet_appbase_activity_main, LAYOUT_QNETAPPBASEACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_fragment, LAYOUT_TABFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_child_fragment, LAYOUT_WELCOMECHILDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.welcome_fragment_dialog, LAYOUT_WELCOMEFRAGMENTDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_about gives 6; a layout id from another module gives 0, so the
    // check below fails and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view has no tag throws; it does not return null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTFRAGMENT: {
          // equals is called on the literal, so a tag that is not a String, or a String that does
          // not match, falls through to the IllegalArgumentException, and the bad tag appears in
          // the message.
          if ("layout/about_fragment_0".equals(tag)) {
            return new AboutFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBASEDIALOGVIDEOEDITSAVE: {
          if ("layout/appbase_dialog_video_edit_save_0".equals(tag)) {
            return new AppbaseDialogVideoEditSaveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for appbase_dialog_video_edit_save is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEITEMENTRY: {
          if ("layout/base_item_entry_0".equals(tag)) {
            return new BaseItemEntryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_item_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMONSAVE: {
          if ("layout/dialog_common_save_0".equals(tag)) {
            return new DialogCommonSaveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ENTRYLISTFRAGMENT: {
          if ("layout/entry_list_fragment_0".equals(tag)) {
            return new EntryListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMABOUT: {
          if ("layout/item_about_0".equals(tag)) {
            return new ItemAboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEMENUITEM: {
          if ("layout/layout_home_menu_item_0".equals(tag)) {
            return new LayoutHomeMenuItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_QNETAPPBASEACTIVITYMAIN: {
          if ("layout/qnet_appbase_activity_main_0".equals(tag)) {
            return new QnetAppbaseActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for qnet_appbase_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TABFRAGMENT: {
          if ("layout/tab_fragment_0".equals(tag)) {
            return new TabFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMECHILDFRAGMENT: {
          if ("layout/welcome_child_fragment_0".equals(tag)) {
            return new WelcomeChildFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_child_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WELCOMEFRAGMENTDIALOG: {
          if ("layout/welcome_fragment_dialog_0".equals(tag)) {
            return new WelcomeFragmentDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_fragment_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view is tagged still ends at return
      // null; only a null tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so a tag missing from the map returns 0
    // and does not throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 4 return null, because SparseArray.get gives null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and new mapper instances are built on every call; nothing is cached.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Keys 0 to 4 map binding-variable ids to their names, for example 4 to "vm".
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "click");
      sKeys.put(3, "entryAdapter");
      sKeys.put(4, "vm");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder checks, so this map is the inverse of that
     * check: tag to layout resource id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/about_fragment_0", com.pridelor.libbase.appbase.R.layout.about_fragment);
      sKeys.put("layout/appbase_dialog_video_edit_save_0", com.pridelor.libbase.appbase.R.layout.appbase_dialog_video_edit_save);
      sKeys.put("layout/base_item_entry_0", com.pridelor.libbase.appbase.R.layout.base_item_entry);
      sKeys.put("layout/dialog_common_save_0", com.pridelor.libbase.appbase.R.layout.dialog_common_save);
      sKeys.put("layout/entry_list_fragment_0", com.pridelor.libbase.appbase.R.layout.entry_list_fragment);
      sKeys.put("layout/item_about_0", com.pridelor.libbase.appbase.R.layout.item_about);
      sKeys.put("layout/layout_home_menu_item_0", com.pridelor.libbase.appbase.R.layout.layout_home_menu_item);
      sKeys.put("layout/qnet_appbase_activity_main_0", com.pridelor.libbase.appbase.R.layout.qnet_appbase_activity_main);
      sKeys.put("layout/tab_fragment_0", com.pridelor.libbase.appbase.R.layout.tab_fragment);
      sKeys.put("layout/welcome_child_fragment_0", com.pridelor.libbase.appbase.R.layout.welcome_child_fragment);
      sKeys.put("layout/welcome_fragment_dialog_0", com.pridelor.libbase.appbase.R.layout.welcome_fragment_dialog);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
