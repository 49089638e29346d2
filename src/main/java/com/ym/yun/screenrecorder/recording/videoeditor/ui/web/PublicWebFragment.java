/*
 * Shows the URL passed in the fragment's navigation arguments in an X5 WebView placed in the
 * layout's web container, with a progress bar that tracks loading. Setup runs in onActivityCreated
 * once the base class has a binding. Each onResume makes the root view focused again, so the back
 * key steps through WebView history before the host handles it.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.web;

import unnamed.WebViewModel;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.FragmentPublicWebviewBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.SecondBaseFragment;

import unnamed.FragmentLayoutConfig;

public class PublicWebFragment extends SecondBaseFragment {

    public static final String DEFAULT_URL = "http://fixpage.example/fix/";

    public WebViewModel viewModel;
    public FragmentPublicWebviewBinding binding;

    public X5WebView webView;
    public ProgressBar progressBar;

    /**
     * Read from the PublicWebFragmentArgs url argument. requireArguments throws if the fragment
     * has no arguments.
     */
    public String homeUrl;

    @Override
    public void initViewModel() {
        viewModel = getViewModel(WebViewModel.class);
    }

    @Override
    public FragmentLayoutConfig getLayoutConfig() {
        return new FragmentLayoutConfig(R.layout.fragment_public_webview, viewModel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding = (FragmentPublicWebviewBinding) getBinding();
        homeUrl = PublicWebFragmentArgs.fromBundle(requireArguments()).getUrl();

        webView = new X5WebView(this.getContext(), null);
        binding.webContainer.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must run before loading starts, because onProgressChanged dereferences progressBar.
        initProgressBar();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webview, int progress) {
                // At 100 the bar hides. Any lower value shows it again with the new progress.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);// 隐藏ProgressBar
                } else {
                    progressBar.setVisibility(View.VISIBLE);// 显示ProgressBar
                    progressBar.setProgress(progress);//设置ProgressBar的当前进度
                }
            }
        });

        webView.loadUrl(homeUrl);

    }

    private void initProgressBar() {
        progressBar = binding.progressBar;
        progressBar.setMax(100);
        progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.color_progressbar));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable in touch mode and focused for its key listener to
        // receive back presses.
        requireView().setFocusableInTouchMode(true);
        requireView().requestFocus();
        requireView().setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_UP back presses with history are consumed. ACTION_DOWN events, and back
            // with no history, return false and go on to the host.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return false;
        });
    }
}
