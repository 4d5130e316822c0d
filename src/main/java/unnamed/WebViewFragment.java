/*
 * Shows a web page inside a fragment. The URL and title come from its arguments, and onCreateView
 * sets up a WebView with JavaScript and DOM storage. Page progress drives a progress bar that
 * hides when loading finishes. Links containing "condition" go to ConditionsDocumentLoader, which
 * opens them in another app, and the toolbar's back button asks a LocationSource host to stop
 * updates. Subclasses can replace the WebViewClient or the load step.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;

public class WebViewFragment extends Fragment implements DialogListener {
    protected WebView webView;
    protected ProgressBar progressBar;

    protected String url;
    private String title;

    private boolean acceptThirdPartyCookies;

    /**
     * Only the URL and title are packed, so fragments made here read false for third-party
     * cookies.
     */
    public static Fragment newInstance(String title, String webPageUrl) {
        Fragment fragment = new WebViewFragment();
        ((Fragment)fragment).setArguments(new BundleBuilder().putString("EXTRA_URL", webPageUrl).putString("EXTRA_TITLE", title).build());
        return (Fragment)fragment;
    }

    private void onNavigationClick(View v) {
        notifyHostClose();
    }

    private void notifyHostClose() {
        // Hosts that are not a LocationSource get no call, so the back button then does nothing.
        if (getActivity() instanceof LocationSource)
            ((LocationSource) getActivity()).stopUpdates();
    }

    protected WebViewClient createWebViewClient(){
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches anywhere in the URL, so a path such as /conditions.pdf is opened
                // externally; returning true stops the WebView from loading it itself.
                if(url.contains("condition")){
                    new ConditionsDocumentLoader(getActivity(), new ConditionsDocumentLoader.Listener() {
                        @Override
                        public void onMessage(String content) {
                            Toast.makeText(getActivity(),content,Toast.LENGTH_SHORT).show();
                        }
                    }).open(url);
                    return true;
                }

                // Every other URL is loaded by the WebView.
                return false;
            }
        };
    }

    protected void loadUrl(){
        // Protected so subclasses can change how the page is loaded; onCreateView calls it once.
        webView.loadUrl(url);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here, so the fragment needs arguments such as those set by
        // newInstance.
        url = getArguments().getString("EXTRA_URL");
        title = getArguments().getString("EXTRA_TITLE");
        acceptThirdPartyCookies = getArguments().getBoolean("EXTRA_ACCEPT_THIRD_PARTY_COOKIES", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        progressBar=view.findViewById(R.id.fragment_webview_progress);
        // A maximum of 100 matches the 0 to 100 range that onProgressChanged reports.
        progressBar.setMax(100);

        webView = view.findViewById(R.id.fragment_webview_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setMinimumFontSize(1);
        webView.getSettings().setMinimumLogicalFontSize(1);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(createWebViewClient());

        // setAcceptThirdPartyCookies exists only from Lollipop on, hence the version check.
        if (acceptThirdPartyCookies && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        Toolbar toolbar = view.findViewById(R.id.fragment_webview_toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null));
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // The toolbar and its back button show only while the app reports no authorized user.
        toolbar.setVisibility(MyApplication.getInstance().isAuthorized() ? View.GONE : View.VISIBLE);

        // Loaded last, after both clients are set, so the first page's progress and URL checks go
        // through them.
        loadUrl();

        return view;
    }

    /**
     * Opens a conditions document in the app that shows its type; says so when none can.
     */
    static class ConditionsDocumentLoader {
        interface Listener {
            void onMessage(String content);
        }

        private final Activity activity;
        private final Listener listener;

        ConditionsDocumentLoader(Activity activity, Listener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        void open(String url) {
            try {
                // When no installed app handles the view intent, the listener receives a fixed
                // message instead of the exception propagating.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                listener.onMessage("Нет приложения, чтобы открыть документ");
            }
        }
    }
}
