/*
 * Shows one bank branch's details as a vertical list of caption and value rows, with a toolbar
 * that has a back arrow. newInstance stores the branch in the arguments under "EXTRA_OBJECT",
 * onCreate reads it back into bankBranch, and onCreateView then calls fillBranchDetails, which
 * needs that field to be set. Rows come from the add* helpers: each inflates an item, fills it and
 * appends it to the container. Tapping the address opens the nested BranchAddressFragment map, and
 * tapping a phone value starts a tel: intent built from the view's tag. The options menu is
 * emptied, and the toolbar is hidden for an authorized user.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.BankBranch;

import java.util.Arrays;
import java.util.List;

public class BankBranchDetailFragment extends Fragment implements DialogListener, BranchDetails {

    /**
     * Branch shown on this screen; it stays null unless onCreate finds arguments, and both
     * fillBranchDetails and openAddressOnMap read it.
     */
    protected BankBranch bankBranch;
    /**
     * One listener is shared by every phone row, so callPhone gets the number from the tapped
     * view's tag rather than from the listener.
     */
    View.OnClickListener phoneClickListener = view -> callPhone(view);


    /**
     * Показ окна детальной информации об отделении
     *
     * @return экземпляр фрагмента
     */

    public static Fragment newInstance(final BankBranch bankBranchEntry) {
        Fragment bankBranchDetailFragment = new BankBranchDetailFragment();

        Bundle arguments = new Bundle();
        // onCreate reads this same key back; arguments set here also come back when the system
        // recreates the fragment.
        arguments.putSerializable("EXTRA_OBJECT", bankBranchEntry);
        bankBranchDetailFragment.setArguments(arguments);
        return bankBranchDetailFragment;
    }




    private void openUrl(String url, View view) {
        // The view argument is not used; the URL string is parsed as given and passed to whatever
        // activity handles ACTION_VIEW.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    private void openAddressOnMap(View view) {
        // Hands the same branch object to the map screen, which reads it from its own arguments.
        FragmentNavigator.open(BranchAddressFragment.newInstance(bankBranch), "");
    }

    private void callPhone(View view) {
        try {
            Intent callIntent = new Intent(Intent.ACTION_VIEW);
            // The tag holds the trimmed value set in addContactDetailItem, so a row showing
            // "123-45-67" builds the URI tel:123-45-67, and ACTION_VIEW lets a dialer app handle
            // it.
            callIntent.setData(Uri.parse("tel:" + view.getTag()));
            getActivity().startActivity(callIntent);
        } catch (Exception e) {
            showErrorMessage("Не удалось выполнить звонок");
        }
    }

    /**
     * обработчик нажатия на стрелку "назад"
     *
     * @param view представление
     */
    private void onNavigationClick(final View view) {
        // All the back arrow does here is the work in navigateBack, that is, stopping location
        // updates.
        navigateBack();
    }

    private void showErrorMessage(String message) {
        // Uses getFragmentManager, so the fragment has to be attached when this is called.
        BlockingReasonDialogFactory.createWithMessage(message).show(getFragmentManager(), DialogTags.ERROR_TAG);
    }

    /**
     * добавление в список элемента "Контактная информация"
     *
     * @param inflater          {@link LayoutInflater}
     * @param parent            родительский виджет (LinearLayout)
     * @param captionId         идентификатор заголовка элемента
     * @param values            контактная информация
     * @param showRightElements признак отображения иконки в конце элемента
     */
    protected void addContactDetailItem(final LayoutInflater inflater, final ViewGroup parent,
                                        int captionId, List<String> values,
                                        final boolean showRightElements, View.OnClickListener onClickListener, int drawableId) {
        // Inflated without attaching so that all values are filled in first; the whole item joins
        // the parent only at the end of the method.
        View contactDetailView = inflater.inflate(R.layout.contact_detail_item, parent, false);
        TextView contactDetailCaptionView = contactDetailView.findViewById(R.id.contact_detail_item_caption_view);
        contactDetailCaptionView.setText(captionId);
        LinearLayout contactDetailItemValueView = contactDetailView.findViewById(R.id.contact_detail_item_value_view);
        //каждое значение контактной информации выводим отдельным полем
        for (String value : values) {
            // Splitting a phone string leaves spaces such as " 444-55-66" after a comma, and these
            // are trimmed here before display and before the value becomes the tag.
            value = value.trim();
            TextView contactDetailItemViewValue = (TextView) LayoutInflater.from(this.getActivity()).inflate(R.layout.contact_detail_item_value, contactDetailItemValueView, false);
            contactDetailItemViewValue.setText(value);
            // The tag is what callPhone dials, so it must hold the bare value and not the caption.
            contactDetailItemViewValue.setTag(value);

            // When this is false the value is plain text, and both onClickListener and drawableId
            // are ignored.
            if (showRightElements) {
                contactDetailItemViewValue.setClickable(true);
                contactDetailItemViewValue.setFocusable(true);
                contactDetailItemViewValue.setBackgroundResource(R.drawable.background_payment_button);

                // The drawable is wrapped so that the tint is applied to the wrapper, and then
                // placed at the right end of the value.
                Drawable d = DrawableCompat.wrap(ContextCompat.getDrawable(this.getActivity(), drawableId));
                DrawableCompat.setTint(d, getResources().getColor(R.color.blue_500));
                contactDetailItemViewValue.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);

                contactDetailItemViewValue.setOnClickListener(onClickListener);
            }

            contactDetailItemValueView.addView(contactDetailItemViewValue);
        }
        parent.addView(contactDetailView);
    }

    /**
     * Uses the same read-only row layout as addActionItem; a null or empty caption hides the
     * caption view, and a non-null url turns the value into a blue clickable link that openUrl
     * opens.
     */
    protected void addLinkItem(final LayoutInflater inflater, final ViewGroup parent, String caption, String text, String url) {
        View linkItem = inflater.inflate(R.layout.process_payment_readonly_item, parent, false);

        TextView paymentParameterName = linkItem.findViewById(R.id.process_payment_caption_view);
        if (TextUtils.isEmpty(caption)) {
            paymentParameterName.setVisibility(View.GONE);
        } else {
            paymentParameterName.setVisibility(View.VISIBLE);
            paymentParameterName.setText(caption);
        }
        TextView textView = linkItem.findViewById(R.id.process_payment_value_view);
        textView.setText(text);
        if (url != null) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_900));
            textView.setClickable(true);
            textView.setFocusable(true);
            textView.setBackgroundResource(R.drawable.background_payment_button);

            textView.setOnClickListener(view -> openUrl(url, view));
        }
        parent.addView(linkItem);
    }

    /**
     * With addActionArrow false the row is static text and onClickListener is never set, which is
     * why callers pass null in that case.
     */
    protected void addActionItem(final LayoutInflater inflater, final ViewGroup parent, String caption, String text, final boolean addActionArrow, View.OnClickListener onClickListener) {
        View actionItem = inflater.inflate(R.layout.process_payment_readonly_item, parent, false);

        TextView paymentParameterName = actionItem.findViewById(R.id.process_payment_caption_view);
        if (TextUtils.isEmpty(caption)) {
            paymentParameterName.setVisibility(View.GONE);
        } else {
            paymentParameterName.setVisibility(View.VISIBLE);
            paymentParameterName.setText(caption);
        }
        TextView textView = actionItem.findViewById(R.id.process_payment_value_view);
        textView.setText(text);
        if (addActionArrow) {
            textView.setClickable(true);
            textView.setFocusable(true);
            textView.setBackgroundResource(R.drawable.background_payment_button);
            // The arrow drawable sits at the right end, marking the row as tappable.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            textView.setOnClickListener(onClickListener);
        }
        parent.addView(actionItem);
    }

    @Override
    public String getTitle() {
        // onCreateView puts this string on the toolbar.
        return getString(R.string.fragment_title_more);
    }

    /**
     * The order of the calls below is the order of the rows on screen: name, address, hours,
     * phone, then services.
     */
    protected void fillBranchDetails(View rootView, LayoutInflater inflater) {
        LinearLayout layout = rootView.findViewById(R.id.bank_branch_fragment_container);

        addActionItem(inflater, layout, "Название", bankBranch.getName(), false, null);
        addActionItem(inflater, layout, "Адрес", bankBranch.getAddress(), true, (View view) -> openAddressOnMap(view));
        // A null or empty value for working hours shows "Не указано" instead of a blank row.
        addActionItem(inflater, layout, "Время работы", !TextUtils.isEmpty(bankBranch.getWorktime()) ? bankBranch.getWorktime() : "Не указано", false, null);

        String phone = bankBranch.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            // Splits on '.', ',', ':', "<br/>" or " <br/> ", so "111-22-33, 444-55-66" gives
            // "111-22-33" and " 444-55-66". String.split drops trailing empty pieces, but empty
            // pieces between two separators stay and each becomes its own row.
            List<String> phoneList = Arrays.asList(phone.split("\\.|,|:|<br/>| <br/> "));
            addContactDetailItem(inflater, layout, R.string.bank_contact_phone, phoneList, true, phoneClickListener, R.drawable.ic_call);
        } else {
            addActionItem(inflater, layout, "Телефон", "Не указан", false, null);
        }

        // The services row appears only when the list has entries, and each service is put on its
        // own line.
        if (bankBranch.getServices().size() > 0) {
            addActionItem(inflater, layout, "Услуги", TextUtils.join("\n", bankBranch.getServices()), false, null);
        }
    }

    /**
     * Stops location updates only when the hosting activity implements LocationSource; with any
     * other activity, or none, nothing happens.
     */
    public void navigateBack() {
        Activity activity = getActivity();
        if (activity instanceof LocationSource) {
            ((LocationSource) activity).stopUpdates();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments bankBranch stays null, so the fragment must come from newInstance
        // before onCreateView runs fillBranchDetails.
        if (getArguments() != null) {
            bankBranch = (BankBranch) getArguments().getSerializable("EXTRA_OBJECT");
        }
        // Without this, onCreateOptionsMenu below is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item the menu holds at this point, so this screen shows none of the items
        // added before this callback.
        menu.clear();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container.
        View rootView = inflater.inflate(R.layout.bank_branch_fragment, container, false);
        // Rows are filled before the toolbar is set up; the toolbar setup does not depend on them.
        fillBranchDetails(rootView, inflater);
        // Инициализируем toolbar этой страницы
        Toolbar toolbar = rootView.findViewById(R.id.bank_branches_fragment_toolbar);


        toolbar.setTitle(getTitle());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        // Uses the back-arrow drawable that ships with AppCompat as the navigation icon.
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), androidx.appcompat.R.drawable.abc_ic_ab_back_material, null));
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        // The toolbar is hidden when the application reports an authorized user and shown
        // otherwise.
        toolbar.setVisibility(MyApplication.getInstance().isAuthorized() ? View.GONE : View.VISIBLE);
        return rootView;
    }

    /**
     * The branch's address on the map: one marker at the branch, with the camera on it.
     */
    public static class BranchAddressFragment extends BaseMapFragment {

        /**
         * Uses the same "EXTRA_OBJECT" key as the detail fragment, and onMapReady reads it back.
         */
        public static Fragment newInstance(BankBranch branch) {
            Fragment fragment = new BranchAddressFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("EXTRA_OBJECT", branch);
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public void onMapReady(GoogleMap map) {
            // The base map setup runs first, then the marker and the camera are applied to the
            // same map.
            super.onMapReady(map);
            // Expects arguments set by newInstance; the branch's latitude and longitude place the
            // marker.
            BankBranch branch = (BankBranch) getArguments().getSerializable("EXTRA_OBJECT");
            LatLng position = new LatLng(branch.getLatitude(), branch.getLongitude());
            map.addMarker(new MarkerOptions().position(position).title(branch.getName()).snippet(branch.getAddress()));
            // moveCamera jumps straight to zoom level 16 on the branch, without animation.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
        }
    }
}
