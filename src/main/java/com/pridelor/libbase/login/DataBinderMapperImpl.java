/*
 * Maps this module's ten layouts to their generated data-binding classes for the androidx data
 * binding runtime. A layout resource id is first turned into a small local constant through
 * LAYOUT_IDS. getDataBinder then checks that the root view's tag equals the expected
 * "layout/<name>_0" string before it builds the matching binding. getLayoutId goes the other way,
 * from tag to resource id through LayoutIdMap, and convertBrIdToString gives variable names
 * through BrIdMap. collectDependencies returns the base adapters mapper and the
 * com.pridelor.libbase mapper for the runtime to consult as well.
 */
package com.pridelor.libbase.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.databinding.BindPhoneFragmentBinding;
import com.pridelor.libbase.login.databinding.BindPhoneRepeatBindDialogBinding;
import com.pridelor.libbase.login.databinding.FragmentCropHeadBinding;
import com.pridelor.libbase.login.databinding.FragmentPreviewHeadBinding;
import com.pridelor.libbase.login.databinding.FragmentUpdateNameBinding;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBinding;
import com.pridelor.libbase.login.databinding.LogoutAccountFragmentBinding;
import com.pridelor.libbase.login.databinding.SafeCenterFragmentBinding;
import com.pridelor.libbase.login.databinding.UserInfoFragmentBinding;
import com.pridelor.libbase.login.databinding.VerifyOriPhoneFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
     * "not a layout of this module".
     */
    private static final int LAYOUT_BIND_PHONE = 1;

    private static final int LAYOUT_BIND_PHONE_REPEAT = 2;

    private static final int LAYOUT_CROP_HEAD = 3;

    private static final int LAYOUT_PREVIEW_HEAD = 4;

    private static final int LAYOUT_UPDATE_NAME = 5;

    private static final int LAYOUT_LOGIN_MY_TOP = 6;

    private static final int LAYOUT_LOGOUT_ACCOUNT = 7;

    private static final int LAYOUT_SAFE_CENTER = 8;

    private static final int LAYOUT_USER_INFO = 9;

    private static final int LAYOUT_VERIFY_ORI_PHONE = 10;

    /**
     * Its capacity matches the ten entries put in the static block below.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(10);

    static {
        // The keys are R.layout values, which are fixed only at build time, so the table is filled
        // at class load rather than written as constants.
        LAYOUT_IDS.put(R.layout.bind_phone_fragment, LAYOUT_BIND_PHONE);
        LAYOUT_IDS.put(R.layout.bind_phone_repeat_bind_dialog, LAYOUT_BIND_PHONE_REPEAT);
        LAYOUT_IDS.put(R.layout.fragment_crop_head, LAYOUT_CROP_HEAD);
        LAYOUT_IDS.put(R.layout.fragment_preview_head, LAYOUT_PREVIEW_HEAD);
        LAYOUT_IDS.put(R.layout.fragment_update_name, LAYOUT_UPDATE_NAME);
        LAYOUT_IDS.put(R.layout.login_my_fragment_top_container, LAYOUT_LOGIN_MY_TOP);
        LAYOUT_IDS.put(R.layout.logout_account_fragment, LAYOUT_LOGOUT_ACCOUNT);
        LAYOUT_IDS.put(R.layout.safe_center_fragment, LAYOUT_SAFE_CENTER);
        LAYOUT_IDS.put(R.layout.user_info_fragment, LAYOUT_USER_INFO);
        LAYOUT_IDS.put(R.layout.verify_ori_phone_fragment, LAYOUT_VERIFY_ORI_PHONE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity matches the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.pridelor.libbase.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id from another module is absent and yields 0, which skips the switch and
        // reaches the final return null.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            // Every known layout requires a tag on the root view; a view without one throws a
            // RuntimeException instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_BIND_PHONE: {
                    // The tag must match exactly. A root view carrying another layout's tag throws
                    // IllegalArgumentException with the received tag, rather than being bound to
                    // the wrong class.
                    if ("layout/bind_phone_fragment_0".equals(tag)) {
                        return new BindPhoneFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bind_phone_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_BIND_PHONE_REPEAT: {
                    if ("layout/bind_phone_repeat_bind_dialog_0".equals(tag)) {
                        return new BindPhoneRepeatBindDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bind_phone_repeat_bind_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_CROP_HEAD: {
                    if ("layout/fragment_crop_head_0".equals(tag)) {
                        return new FragmentCropHeadBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_crop_head is invalid. Received: " + tag);
                }
                case  LAYOUT_PREVIEW_HEAD: {
                    if ("layout/fragment_preview_head_0".equals(tag)) {
                        return new FragmentPreviewHeadBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_preview_head is invalid. Received: " + tag);
                }
                case  LAYOUT_UPDATE_NAME: {
                    if ("layout/fragment_update_name_0".equals(tag)) {
                        return new FragmentUpdateNameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_update_name is invalid. Received: " + tag);
                }
                case  LAYOUT_LOGIN_MY_TOP: {
                    if ("layout/login_my_fragment_top_container_0".equals(tag)) {
                        return new LoginMyFragmentTopContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for login_my_fragment_top_container is invalid. Received: " + tag);
                }
                case  LAYOUT_LOGOUT_ACCOUNT: {
                    if ("layout/logout_account_fragment_0".equals(tag)) {
                        return new LogoutAccountFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for logout_account_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SAFE_CENTER: {
                    if ("layout/safe_center_fragment_0".equals(tag)) {
                        return new SafeCenterFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for safe_center_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_USER_INFO: {
                    if ("layout/user_info_fragment_0".equals(tag)) {
                        return new UserInfoFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for user_info_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_VERIFY_ORI_PHONE: {
                    if ("layout/verify_ori_phone_fragment_0".equals(tag)) {
                        return new VerifyOriPhoneFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for verify_ori_phone_fragment is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids that are not in LAYOUT_IDS.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same value as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.idsByTag.get(tag);
        // The null check avoids unboxing a missing entry, so an unknown tag returns 0 instead of
        // throwing.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id that is not present, so any id outside 0 to 3
        // yields null.
        String tmpVal = BrIdMap.stringsById.get(localId);
        return tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. Even for a known layout with a tag, no binding
            // is built here, so this overload returns null whenever it does not throw.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * The inverse of the tag strings tested in getDataBinder; an entry added here needs a matching
     * case there, or the two directions disagree.
     */
    public static class LayoutIdMap {
        public static final HashMap<String, Integer> idsByTag = new HashMap<String, Integer>(10);
        static {
            idsByTag.put("layout/bind_phone_fragment_0", R.layout.bind_phone_fragment);
            idsByTag.put("layout/bind_phone_repeat_bind_dialog_0", R.layout.bind_phone_repeat_bind_dialog);
            idsByTag.put("layout/fragment_crop_head_0", R.layout.fragment_crop_head);
            idsByTag.put("layout/fragment_preview_head_0", R.layout.fragment_preview_head);
            idsByTag.put("layout/fragment_update_name_0", R.layout.fragment_update_name);
            idsByTag.put("layout/login_my_fragment_top_container_0", R.layout.login_my_fragment_top_container);
            idsByTag.put("layout/logout_account_fragment_0", R.layout.logout_account_fragment);
            idsByTag.put("layout/safe_center_fragment_0", R.layout.safe_center_fragment);
            idsByTag.put("layout/user_info_fragment_0", R.layout.user_info_fragment);
            idsByTag.put("layout/verify_ori_phone_fragment_0", R.layout.verify_ori_phone_fragment);
        }

        /**
         * The private constructor keeps this class a holder of the static map only.
         */
        private LayoutIdMap() {
        }
    }

    public static class BrIdMap {
        /**
         * Its capacity matches the four entries put in the static block below.
         */
        public static final SparseArray<String> stringsById = new SparseArray<String>(4);
        static {
            // Id 0 maps to "_all" and ids 1 to 3 map to the binding variable names used by this
            // module's layouts.
            stringsById.put(0, "_all");
            stringsById.put(1, "click");
            stringsById.put(2, "entryAdapter");
            stringsById.put(3, "vm");
        }

        /**
         * The private constructor keeps this class a holder of the static map only.
         */
        private BrIdMap() {
        }
    }
}
