/*
 * Gathers the user-info navigation actions behind static methods. Each one forwards its arguments
 * to the matching UserInfoNavActions factory and returns that result unchanged. Actions that take
 * arguments return UserInfoNavActions' specific action types; the rest return plain NavDirections.
 */
package com.pridelor.libbase.login.ui.userinfo;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import unnamed.UserInfoNavActions;

public class UserInfoNavDirections {
    /**
     * The private constructor keeps the class static-only, and it is never instantiated.
     */
    private UserInfoNavDirections() {
    }

    @NonNull
    public static NavDirections actionUserInfoHome() {
        return UserInfoNavActions.actionUserInfoHome();
    }

    @NonNull
    public static NavDirections actionUserInfoBack() {
        return UserInfoNavActions.actionUserInfoBack();
    }

    @NonNull
    public static UserInfoNavActions.ActionUpdateName actionUpdateName(@NonNull String name) {
        return UserInfoNavActions.actionUpdateName(name);
    }

    @NonNull
    public static UserInfoNavActions.ActionSelectItem actionSelectItem(@NonNull String[] itemList,
            @NonNull String itemKey) {
        return UserInfoNavActions.actionSelectItem(itemList, itemKey);
    }

    @NonNull
    public static NavDirections actionMainPage() {
        return UserInfoNavActions.actionMainPage();
    }

    @NonNull
    public static UserInfoNavActions.ActionWebView actionWebView(@NonNull String url) {
        return UserInfoNavActions.actionWebView(url);
    }

    @NonNull
    public static NavDirections actionAvatarEdit() {
        return UserInfoNavActions.actionAvatarEdit();
    }

    @NonNull
    public static NavDirections actionSexEdit() {
        return UserInfoNavActions.actionSexEdit();
    }

    @NonNull
    public static NavDirections actionBirthdayEdit() {
        return UserInfoNavActions.actionBirthdayEdit();
    }

    @NonNull
    public static NavDirections actionAreaEdit() {
        return UserInfoNavActions.actionAreaEdit();
    }

    @NonNull
    public static NavDirections actionPhoneEdit() {
        return UserInfoNavActions.actionPhoneEdit();
    }

    @NonNull
    public static NavDirections actionEmailEdit() {
        return UserInfoNavActions.actionEmailEdit();
    }

    @NonNull
    public static UserInfoNavActions.ActionTextEdit actionTextEdit(@NonNull String type, boolean closeable) {
        return UserInfoNavActions.actionTextEdit(type, closeable);
    }

    @NonNull
    public static UserInfoNavActions.ActionFlagEdit actionFlagEdit(@NonNull String type, boolean title) {
        return UserInfoNavActions.actionFlagEdit(type, title);
    }

    @NonNull
    public static UserInfoNavActions.ActionTitledEdit actionTitledEdit(@NonNull String type) {
        return UserInfoNavActions.actionTitledEdit(type);
    }

    @NonNull
    public static UserInfoNavActions.ActionDetailEdit actionDetailEdit(@NonNull String detail) {
        // Forwards detail unchanged; like the other wrappers, it adds no checks of its own.
        return UserInfoNavActions.actionDetailEdit(detail);
    }
}
