/*
 * The support screen as a plain fragment: its title is read from a string resource and its view is
 * inflated from its own layout.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;

/**
 * The support screen: the bank's hotline (SupportView) with its number as a tap-to-call link.
 */
public class SupportFragment extends Fragment implements DialogListener {

    @Override
    public String getTitle() {
        return getString(R.string.fragment_title_support);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container only supplies layout parameters; attachToRoot stays false because the
        // fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_support, container, false);
    }
}
