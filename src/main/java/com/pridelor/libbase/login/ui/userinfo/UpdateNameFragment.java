/*
 * Lets the user edit their nickname. The screen is filled from the "name" argument, a live counter
 * tracks length against a 12-character cap, and a GET request fetches whether more changes are
 * allowed. Submitting posts the new nickname, and on a success response the cached user info is
 * updated and the screen closes. Every exit (toolbar back, system back, a successful save, an
 * unchanged name) goes through close, which hands the "name" result to the parent fragment manager
 * under "update_name" and pops the back stack. nameLimited, set by the limit request, gates
 * submission.
 */
package com.pridelor.libbase.login.ui.userinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.pridelor.libbase.login.BindingVariables;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.ui.safe.SafeCenterViewModel;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utilcode.util.ClickUtils;
import com.pridelor.libbase.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;

import unnamed.FragmentConfig;
import unnamed.ApiResultCallback;
import unnamed.ApiCallbackListener;
import unnamed.PostRequestBuilder;
import unnamed.StatusBarUtils;
import unnamed.ApiException;
import unnamed.HttpClient;
import unnamed.BaseFragment;

public class UpdateNameFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = UpdateNameFragment.class.getSimpleName();

    public static String getLogTag() {
        return TAG;
    }

    /**
     * The cap is used both by the input LengthFilter and as the denominator of the counter text,
     * e.g. 5 characters shows "5/12".
     */
    private static final int MAX_NAME_LENGTH = 12;

    private TextView nameCountView;
    private EditText nameEditText;
    private TextView tipsView;
    /**
     * Name passed in at creation; a submission equal to it closes the screen without sending a
     * request.
     */
    private String originalName;
    /**
     * Sent back by close. It stays "" unless a save returned code 600, so closing without saving
     * reports an empty name.
     */
    private String currentName = "";
    private SafeCenterViewModel viewModel;

    /**
     * Stays false until the limit response sets it, so a submit made before that response arrives
     * is not blocked by it.
     */
    private boolean nameLimited;

    /**
     * Stores the name under "name", the key that initViews reads back from getArguments.
     */
    public static UpdateNameFragment newInstance(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        UpdateNameFragment fragment = new UpdateNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public FragmentConfig getFragmentConfig() {
        return new FragmentConfig(R.layout.fragment_update_name, BindingVariables.viewModel,
                viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = obtainViewModel(SafeCenterViewModel.class);
    }

    private void initViews(View view) {
        setTitle(getString(R.string.update_name_title));
        setNavigationIcon(
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_back_userinfo, null));
        MaterialToolbar materialToolbar = view.findViewById(R.id.toolbar);
        materialToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        tipsView = view.findViewById(R.id.tv_tips);
        nameEditText = view.findViewById(R.id.et_name);
        nameCountView = view.findViewById(R.id.tv_name_count);
        view.findViewById(R.id.layout_root).setOnClickListener(this);
        View buttonSubmit = view.findViewById(R.id.tv_sure);
        buttonSubmit.setOnClickListener(this);
        // The cast assumes the button's parent gives it margin layout params; the top margin is
        // then set to the status bar height.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) buttonSubmit.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        buttonSubmit.setLayoutParams(layoutParams);
        view.findViewById(R.id.iv_clear).setOnClickListener(this);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            originalName = arguments.getString("name");
            // The counter text is set here only when a name exists; otherwise it is left untouched
            // until the first edit.
            if (!TextUtils.isEmpty(originalName)) {
                nameEditText.setText(originalName);
                nameEditText.setSelection(originalName.length());
                nameCountView.setText(originalName.length() + "/" + MAX_NAME_LENGTH);
            }
        }
        // Installed after the original name is written, so the cap governs text entered or
        // replaced from this point on.
        nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NAME_LENGTH)});
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                    int count) {
                // Counts the characters of the whole new text, e.g. deleting one from "abcd" shows
                // "3/12".
                nameCountView.setText(charSequence.length() + "/" + MAX_NAME_LENGTH);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Started last, after tipsView is assigned, so the response handler can write the limit
        // description into it.
        loadNameLimit();
    }

    /**
     * Asks the server for the nickname change limits, with retries off. Only a response code of
     * 600 is acted on: nameLimited is taken from data.nicknameLimited, and a non-empty
     * nicknameLimitDesc replaces the tips text.
     */
    private void loadNameLimit() {
        try {
            ApiResultCallback<QApiResult<String>, String> callback = new ApiResultCallback<QApiResult<String>, String>(
                    new ApiCallbackListener<String>() {
                        @Override
                        public void onSuccess(String s) {

                            QLog.i(getLogTag(), "result=" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.getInt("code");
                                if (code == 600) {
                                    //nicknameUsed 已使用次数
                                    //nicknameLimit 限制次数
                                    //nicknameLimited 是否限制更改 true 则禁止修改 false允许修改
                                    //nicknameLimitDesc 限制说明
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // Fields are cast in order. If an earlier value is not the
                                    // expected boxed type, the ClassCastException is caught before
                                    // nameLimited is assigned, and its previous value remains.
                                    int nicknameUsed = (int) data.get("nicknameUsed");
                                    int nicknameLimit = (int) data.get("nicknameLimit");
                                    nameLimited = (boolean) data.get("nicknameLimited");
                                    String nicknameLimitDesc = (String) data.get(
                                            "nicknameLimitDesc");
                                    if (!TextUtils.isEmpty(nicknameLimitDesc) && tipsView != null) {
                                        tipsView.setText(nicknameLimitDesc);
                                    }
                                }
                            } catch (JSONException | ClassCastException ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            QLog.i(getLogTag(), "error=" + e.getMessage());
                        }
                    }) {
            };
            // Exceptions thrown while building or starting the request are swallowed, leaving
            // nameLimited unchanged.
            HttpClient.get("/api/v1/user/changeLimit")
                    .retryCount(0).execute(callback);
        } catch (Exception e) {

        }

    }

    /**
     * Publishes currentName under "update_name" on the parent fragment manager, then pops this
     * screen off that manager's back stack.
     */
    private void close() {
        Bundle bundle = new Bundle();
        bundle.putString("name", currentName);
        getParentFragmentManager().setFragmentResult("update_name", bundle);
        getParentFragmentManager().popBackStack();
    }

    /**
     * Checks run in this order: a server-imposed limit, an empty field, then an unchanged name,
     * which closes with currentName as it was. Only a new, non-empty name reaches the POST.
     */
    private void submitName() {
        try {
            if (nameLimited) {
                ToastUtils.showToast(activity,
                        getResources().getString(R.string.update_name_times_tips));
                return;
            }
            final String name = nameEditText.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.update_name_empty));
                return;
            }
            if (name.equals(originalName)) {
                close();
                return;
            }
            PostRequestBuilder requestBuilder = HttpClient.post("/api/v1/user/updateInfo");
            JSONObject jsonObject = new JSONObject();
            // The body always carries an empty avatar next to the nickname.
            jsonObject.put("avatar", "");
            jsonObject.put("nickname", name);
            requestBuilder.setJsonBody(jsonObject.toString());
            ApiResultCallback<QApiResult<String>, String> callback = new ApiResultCallback<QApiResult<String>, String>(
                    new ApiCallbackListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            QLog.i(getLogTag(), "result=" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.getInt("code");
                                String codeInfo = jsonObject.getString("message");

                                // Codes 607, 641, 642 and 644 only show the server's message; any
                                // other code except 600 shows nothing.
                                if (code == 607) {
                                    ToastUtils.showMessage(activity, codeInfo);
                                } else if (code == 641) {
                                    ToastUtils.showMessage(activity, codeInfo);
                                } else if (code == 642) {
                                    ToastUtils.showMessage(activity, codeInfo);
                                } else if (code == 644) {
                                    ToastUtils.showMessage(activity, codeInfo);
                                } else if (code == 600) {//设置成功
                                    ToastUtils.showMessage(activity, codeInfo);
                                    // On 600 the cached user name and currentName are updated
                                    // before close, so the parent receives the new name.
                                    UserInfoManager.getInstance().getUserInfo().setUserName(name);
                                    currentName = name;
                                    close();
                                }
                            } catch (JSONException ex) {
                                // A missing code or message field lands here, and no toast is
                                // shown.
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                            QLog.i(getLogTag(), "error=" + e.getMessage());
                        }
                    }) {
            };
            // Exceptions from building the JSON body or sending it are swallowed, and no message
            // is shown to the user.
            requestBuilder.execute(callback);
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        close();
                    }
                });
    }

    @Override
    public String getTitle() {
        return "修改昵称页面";
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isValidClick rejects are dropped. A valid click on layout_root
        // matches neither id and does nothing.
        if (!ClickUtils.isValidClick(v)) {
            return;
        }
        if (v.getId() == R.id.tv_sure) {
            submitName();
        } else if (v.getId() == R.id.iv_clear) {
            // Clearing fires the text watcher, so the counter shows "0/12".
            nameEditText.setText("");
        }
    }
}
