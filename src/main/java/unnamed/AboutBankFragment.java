/*
 * Builds a vertical screen in code, without a layout file. It shows a label with the app name and
 * version, then two tappable labels that ask the host RootActivity to open the FAQ and policy
 * screens.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.RootActivity;

/**
 * "About the bank": the app's name and version, with the questions-and-answers page and the privacy
 * policy that RootActivity opens.
 */
public class AboutBankFragment extends Fragment implements DialogListener {

    public static Fragment newInstance() {
        return new AboutBankFragment();
    }

    @Override
    public String getTitle() {
        return "О банке";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels. At a density of 2.0 this is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // If the version lookup fails, this label shows the app name followed by a space and
        // nothing more.
        addText(root, getString(R.string.app_name) + " " + getVersionName());
        // Both click handlers cast the host activity to RootActivity, so the fragment must be
        // attached to one when a label is tapped.
        addText(root, getString(R.string.faq)).setOnClickListener(v -> ((RootActivity) getActivity()).showFaqScreen());
        addText(root, getString(R.string.about_policy)).setOnClickListener(v -> ((RootActivity) getActivity()).showPolicy());
        return root;
    }

    /**
     * Views are appended in call order, which sets their order on screen. Each view is returned so
     * the caller can attach a listener.
     */
    private static TextView addText(LinearLayout root, String text) {
        TextView view = new TextView(root.getContext());
        view.setText(text);
        int padding = (int) (8 * root.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        root.addView(view);
        return view;
    }

    private String getVersionName() {
        // Any exception here yields an empty version string, including the one requireContext
        // throws when the fragment is not attached.
        try {
            return requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
