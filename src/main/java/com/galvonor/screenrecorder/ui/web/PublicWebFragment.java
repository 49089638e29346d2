/*
 * Shows a web page in an X5WebView that it creates in code and adds to the layout's container. In
 * onActivityCreated it reads the URL from the navigation arguments, wires a progress bar to the
 * page's load progress and starts loading. In onResume the fragment's root view takes focus and a
 * key listener, so the back key walks the page history before leaving the fragment.
 */
package com.galvonor.screenrecorder.ui.web;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.web.PublicWebFragmentArgs;

import qcom.common.web.X5WebView;

import unnamed.FragmentConfig;
import unnamed.BaseFragment;
import unnamed.FragmentPublicWebviewBinding;
import unnamed.WebViewModel;

public class PublicWebFragment extends BaseFragment {

    public static final String DEFAULT_URL = "http://app-host.example/fix/";
    private FragmentPublicWebviewBinding binding;
    private ProgressBar progressBar;
    private WebViewModel viewModel;
    private X5WebView webView;
    private String url;

    /**
     * 初始化进度条
     */
    private void initProgressBar() {
        progressBar = binding.progressBar;
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(WebViewModel.class);
    }

    @Override
    public FragmentConfig createFragmentConfig() {
        return new FragmentConfig(R.layout.fragment_public_webview, BR.vm, viewModel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding = (FragmentPublicWebviewBinding) getBinding();
        // requireArguments throws if the fragment was opened without arguments.
        url = PublicWebFragmentArgs.fromBundle(requireArguments()).getUrl();
        // A new web view is made on each call and fills the container through MATCH_PARENT in both
        // directions.
        webView = new X5WebView(getContext(), null);
        binding.container.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Must come after binding is set, since it reads binding.progressBar, and before loadUrl,
        // so progress callbacks find the bar.
        initProgressBar();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress runs 0 to 100 against the bar's max of 100; for example 40 shows the
                // bar at 40, and 100 hides it.
                if (i == 100) {
                    // 网页加载完毕
                    PublicWebFragment.this.progressBar.setVisibility(View.GONE);
                } else {
                    PublicWebFragment.this.progressBar.setVisibility(View.VISIBLE);
                    PublicWebFragment.this.progressBar.setProgress(i);
                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Only the key-up of back is taken; the key-down returns false.
     */
    private boolean onBackKeyPressed(View view, int keyCode, KeyEvent event) {
        // 接管返回键
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            // Back steps through the page history while there is a page to go back to; otherwise
            // the key passes on and leaves this fragment.
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A view only gets key events from its listener while focused; doing this in onResume
        // takes focus back each time the fragment returns.
        requireView().setFocusableInTouchMode(true);
        requireView().requestFocus();
        requireView().setOnKeyListener(this::onBackKeyPressed);
    }
}
