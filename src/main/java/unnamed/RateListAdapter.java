/*
 * ListView adapter that folds a flat list of CurrencyRate rows into one RateGroup per currency
 * name, each carrying a buy and a sell rate. Each group is shown as a row with the name and both
 * rates formatted. The groups are built once in the constructor, sorted by RateComparator, and
 * never change afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.model.CurrencyRate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class RateListAdapter extends BaseAdapter {
    private final List<RateGroup> groups;
    protected final LayoutInflater inflater;

    public RateListAdapter(Context context, List<CurrencyRate> items) {
        this.inflater = LayoutInflater.from(context);
        this.groups = new ArrayList<>(this.buildGroups(items));
    }

    private Collection<RateGroup> buildGroups(List<CurrencyRate> items) {
        // LinkedHashMap keeps groups in the order each currency name first appears, which is the
        // order the stable sort leaves among equal priorities.
        HashMap<String, RateGroup> map = new LinkedHashMap<>();
        for (CurrencyRate rate : items) {
            if (!map.containsKey(rate.getCurrName())) {
                RateGroup group = new RateGroup();
                group.setCurrencyName(rate.getCurrName());
                map.put(rate.getCurrName(), group);
            }
            RateGroup rateGroup = map.get(rate.getCurrName());
            // Rate type and its code must be non-null. A "get" row sets the buy rate and the code
            // used for sorting, a "put" row sets the sell rate, and any other type only sets the
            // ISO value. For example, rows (A get 1.5, A put 1.6, B get 2.0) give A with 1.5/1.6
            // and B with 2.0/0.0, since an unset rate stays 0.
            if (rate.getRateType().getCode().equals("get")) {
                rateGroup.setBuyRate(rate.getCurrRate());
                rateGroup.setCode(rate.getCurrCode());
            } else if (rate.getRateType().getCode().equals("put")) {
                rateGroup.setSellRate(rate.getCurrRate());
            }
            // Every row overwrites the ISO value, so the last row of a currency wins.
            rateGroup.setIso(rate.getCurrIso());
        }
        List<RateGroup> list = new ArrayList<>(map.values());
        Collections.sort(list, new RateComparator());
        return list;
    }

    @Override
    public int getCount() {
        return this.groups.size();
    }

    @Override
    public RateGroup getItem(int position) {
        return this.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row view is reused; only a null one is inflated.
        if (view == null) {
            view = this.inflater.inflate(R.layout.rates_fragment_list_item, parent, false);
        }
        AmountFormatter amountFormatter = new DefaultAmountFormatter();

        TextView nameLabel = view.findViewById(R.id.rates_fragment_list_item_name);
        TextView buyLabel = view.findViewById(R.id.rates_fragment_list_item_buy);
        TextView sellLabel = view.findViewById(R.id.rates_fragment_list_item_sell);

        RateGroup rateGroup = this.getItem(position);
        nameLabel.setText(rateGroup.getCurrencyName());
        buyLabel.setText(amountFormatter.formatAmount(rateGroup.getBuyRate()));
        sellLabel.setText(amountFormatter.formatAmount(rateGroup.getSellRate()));

        return view;
    }


    /**
     * Orders groups by a priority looked up from the code set by "get" rows: "840" comes first,
     * "978" second, and all others get 0. A group with no "get" row has a null code and also gets
     * 0. Collections.sort is stable, so X("100"), Y("978"), Z("840") sorts to Z, Y, X, and groups
     * without a priority keep their first-appearance order.
     */
    private class RateComparator implements Comparator<RateGroup> {
        private final HashMap<String, Integer> priorities = new HashMap();

        public RateComparator() {
            this.priorities.put("840", 2);
            this.priorities.put("978", 1);
        }

        @Override
        public int compare(RateGroup g1, RateGroup g2) {
            int p1 = 0;
            if (this.priorities.containsKey(g1.getCode2())) {
                p1 = this.priorities.get(g1.getCode2());
            }
            int p2 = 0;
            if (this.priorities.containsKey(g2.getCode2())) {
                p2 = this.priorities.get(g2.getCode2());
            }
            if (p1 > p2) {
                return -1;
            } else {
                return p1 < p2 ? 1 : 0;
            }
        }
    }

    public static class RateGroup {
        private String currencyName;
        private double buyRate;
        private String code;
        private double sellRate;
        private String iso;

        public double getBuyRate() {
            return this.buyRate;
        }

        public String getCode2() {
            return this.code;
        }

        public String getCurrencyName() {
            return this.currencyName;
        }

        public double getSellRate() {
            return this.sellRate;
        }

        public void setBuyRate(double buyRate) {
            this.buyRate = buyRate;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setIso(String iso) {
            this.iso = iso;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public void setSellRate(double sellRate) {
            this.sellRate = sellRate;
        }
    }
}
