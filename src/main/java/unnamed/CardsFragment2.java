package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.CardOffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank's card offers, the cards a client can order; opened from the "open card" row of the
 * products screen once the offers are loaded.
 */
public class CardsFragment2 extends BaseFragment {

    public static Fragment newInstance(ArrayList<CardOffer> offers) {
        CardsFragment2 fragment = new CardsFragment2();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_OFFERS", offers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<CardOffer> offers = (List<CardOffer>) getArguments().getSerializable("EXTRA_OFFERS");
        ListView view = new ListView(getActivity());
        view.setAdapter(new SelectableValueAdapter(getActivity(), R.layout.spinner_item, offers));
        return view;
    }
}
