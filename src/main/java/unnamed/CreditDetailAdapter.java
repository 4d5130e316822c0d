/*
 * Shows one credit as an expandable list of four fixed groups, credit amounts, pledge, casko and
 * life insurance, each with a single child row. Every child row uses the same layout holding all
 * four sections, shows only the section matching its group position and fills every field from the
 * CreditCustom on each bind. Amounts go through a currency formatter rebuilt whenever setCredit
 * runs, and status codes turn into string resources through two helpers. Group headers show the
 * group title with an up or down arrow by expansion state.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.CreditCustom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreditDetailAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private CreditCustom credit;
    /**
     * Built in setCredit from the credit's currency; the constructor calls setCredit first, so it
     * exists before any row binds.
     */
    private AmountFormatter moneyFormatter;

    public CreditDetailAdapter(CreditCustom credit, Context context) {
        this.setCredit(credit);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private String formatAmount(Double amount) {
        // A null amount is formatted as zero, so a missing value shows as a formatted 0 rather
        // than an empty field.
        double src = amount == null ? 0.0 : amount.doubleValue();
        return moneyFormatter.formatAmount(src);
    }

    /**
     * Pledge status: null gives the absent text, 1 the active text, 0 the ending text, and any
     * other value an empty string.
     */
    private String describeStatus(Integer status) {
        if (status == null) {
            return context.getString(R.string.credit_status_absent);

        }
        if (Integer.valueOf(1).equals(status)) {
            return context.getString(R.string.credit_status_doing);

        }
        if (Integer.valueOf(0).equals(status)) {
            return context.getString(R.string.credit_status_ending);

        }
        return "";
    }

    /**
     * Casko and insurance status: 1 gives the active text; 0 gives the ending text only when an
     * end date and a non-empty company are both present, otherwise the absent text; anything else,
     * null included, gives an empty string. Example: status 0 with an end date but company ""
     * shows the absent text.
     */
    private String describeCreditStatus(Integer status, Date endDate, String company) {
        if (Integer.valueOf(1).equals(status)) {
            return context.getString(R.string.credit_status_doing);

        }
        if (Integer.valueOf(0).equals(status)) {
            if (endDate != null && !TextUtils.isEmpty(company)) {
                return context.getString(R.string.credit_status_ending);

            }
            return context.getString(R.string.credit_status_absent);

        }
        return "";
    }

    /**
     * A null value writes an empty string, which also clears text left in a reused row.
     */
    private void setFieldText(View view, int textViewId, Object text) {
        ((TextView) view.findViewById(textViewId)).setText(text == null ? "" : text.toString());
    }

    public void setCredit(CreditCustom credit) {
        this.credit = credit;
        // The credit must be non-null since its currency is read at once; notifyDataSetChanged
        // redraws rows bound to the previous credit.
        this.moneyFormatter = new CurrencyFormatter2(new DefaultAmountFormatter(), this.credit.getCurrency());
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child rows are bound straight from the credit in getChildView, so no child object or
        // child id is supplied.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Any recycled row can serve any group, because every row carries all four sections.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.credit_detail_adapter_item, parent, false);
        
        // Each section is VISIBLE only for its own group position 0 to 3 and GONE otherwise, which
        // also resets a row reused from another group.
        convertView.findViewById(R.id.credit_detail_group_1).setVisibility(groupPosition == 0 ? View.VISIBLE : View.GONE);
        // All fields of all sections are filled on every bind, whichever section is visible.
        setFieldText(convertView, R.id.credit_detail_field_credit_current, formatAmount(credit.getOutstandingAmountAll()));
        setFieldText(convertView, R.id.credit_detail_field_credit_principal_amount, formatAmount(credit.getPricipalAmount()));
        setFieldText(convertView, R.id.credit_detail_field_credit_repaid, formatAmount(credit.getCreditRepaidAmount()));
        setFieldText(convertView, R.id.credit_detail_field_prc_outstand, formatAmount(credit.getNextPayAmountPercent()));
        setFieldText(convertView, R.id.credit_detail_field_prc_principal, formatAmount(credit.getPricipalPercent()));
        setFieldText(convertView, R.id.credit_detail_field_prc_amount, formatAmount(credit.getPercentAmount()));
        setFieldText(convertView, R.id.credit_detail_field_peni, formatAmount(credit.getOutstandingPercent()));
        convertView.findViewById(R.id.credit_detail_group_2).setVisibility(groupPosition == 1 ? View.VISIBLE : View.GONE);
        // Every bind reads the pledge, casko and insurance objects, so all three must be non-null
        // on the credit.
        setFieldText(convertView, R.id.credit_detail_field_contract, credit.getPledgeInformationJson().getPledgeContractNum());
        setFieldText(convertView, R.id.credit_detail_field_pledge_status, describeStatus(credit.getPledgeInformationJson().getStatusPledge()));
        setFieldText(convertView, R.id.credit_detail_field_pledge_year, credit.getPledgeInformationJson().getAutoYear());
        setFieldText(convertView, R.id.credit_detail_field_vin, credit.getPledgeInformationJson().getAutoVin());
        convertView.findViewById(R.id.credit_detail_group_3).setVisibility(groupPosition == 2 ? View.VISIBLE : View.GONE);
        setFieldText(convertView, R.id.credit_detail_field_casko_status, describeCreditStatus(credit.getCaskoPledgeInformation().getCaskoStatus(),
                credit.getCaskoPledgeInformation().getCaskoEndDate(),
                credit.getCaskoPledgeInformation().getCaskoCompany()));

        // The casko status image shows only for status 1.
        convertView.findViewById(R.id.credit_detail_field_casko_status_image).setVisibility(credit.getCaskoPledgeInformation().getCaskoStatus() == 1 ? View.VISIBLE : View.GONE);

        setFieldText(convertView, R.id.credit_detail_field_casko_company, credit.getCaskoPledgeInformation().getCaskoCompany());
        Date caskoEndDate = credit.getCaskoPledgeInformation().getCaskoEndDate();
        // The end-date field shows the date as two-digit day and month and four-digit year
        // separated by dots, and is emptied for a credit without one (the row may be reused).
        String endDate = null;
        if (caskoEndDate != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", new Locale("ru"));
            endDate = simpleDateFormat.format(caskoEndDate);
        }
        // Passing null here empties the end-date field through setFieldText.
        setFieldText(convertView, R.id.credit_detail_field_casko_end, endDate);
        convertView.findViewById(R.id.credit_detail_group_4).setVisibility(groupPosition == 3 ? View.VISIBLE : View.GONE);
        setFieldText(convertView, R.id.credit_detail_field_insur_status, describeCreditStatus(credit.getInsuranceInformation().getInsuranceLifeStatus(),
                credit.getInsuranceInformation().getInsuranceLifeEndDate(),
                credit.getInsuranceInformation().getInsuranceLifeCompany()));
        // The insurance status image shows only for status 1.
        convertView.findViewById(R.id.credit_detail_field_insur_status_image).setVisibility(credit.getInsuranceInformation().getInsuranceLifeStatus() == 1 ? View.VISIBLE : View.GONE);
        setFieldText(convertView, R.id.credit_detail_field_insur_company, credit.getInsuranceInformation().getInsuranceLifeCompany());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group; that single row holds the whole section.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Position 0 is credit, 1 pledge, 2 casko, and any other position insurance.
        return context.getString(groupPosition == 0
                ? R.string.credit_detail_group_credit
                : groupPosition == 1
                ? R.string.credit_detail_group_pledge
                : groupPosition == 2
                ? R.string.credit_detail_group_casko :
                R.string.credit_detail_group_insurance);
    }

    @Override
    public int getGroupCount() {
        // Must match the four sections toggled in getChildView.
        return 4;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position doubles as the id; hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Header rows are reused when offered and inflated only when convertView is null.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.products_list_item_group, parent, false);
        }

        TextView text = convertView.findViewById(R.id.product_item_group);
        text.setText(getGroup(groupPosition).toString());

        ImageView image = convertView.findViewById(R.id.product_item_group_indicator);
        // Arrow points up while the group is expanded and down while collapsed.
        image.setImageResource(isExpanded
                ? R.drawable.ic_expander_up
                : R.drawable.ic_expander_down);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; they only display values.
        return false;
    }
}
