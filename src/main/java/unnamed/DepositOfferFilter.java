/*
 * Holds deposit offers and the user's accounts, and narrows the offers to those matching a
 * criteria object. setOffers sorts the offers by term, then rebuilds the selectable terms and the
 * distinct currencies; which term list it builds depends on singleDay, so setSingleDay must come
 * first. setContentItems records the largest balance per currency. filterOffers applies each
 * criterion in turn and returns the stored list itself when no criteria is set.
 */
package unnamed;

import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.DepositOffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class DepositOfferFilter {
    /**
     * When true, terms are offered as one continuous day range instead of the distinct terms of
     * the offers.
     */
    private boolean singleDay;
    private DepositFilterCriteria criteria;

    /**
     * Rebuilt by each setOffers call and ascending in both modes.
     */
    private final List<Integer> validDays = new ArrayList<>();
    private final List<DepositOffer> offers = new ArrayList<>();
    private final List<ContentItem> contentItems = new ArrayList<>();
    /**
     * Maps each currency code to the largest account balance seen for it, never below zero.
     */
    private final HashMap<String, Long> balancesByCurrency = new HashMap<>();
    private ArrayList<String> currencies = new ArrayList<>();

    /**
     * Subclasses may map an offer's currency code before it is compared with the criteria
     * currency; here it is returned unchanged.
     */
    protected String normalizeCurrency(String currency) {
        return currency;
    }

    public HashMap<String, Long> getBalancesByCurrency() {
        return balancesByCurrency;
    }

    public List<Integer> getValidDays() {
        return validDays;
    }

    public DepositFilterCriteria getCriteria() {
        return criteria;
    }

    public ArrayList<String> getCurrencies() {
        return currencies;
    }

    public List<DepositOffer> filterOffers() {
        if (criteria == null) {
            return offers;
        }
        List<DepositOffer> filteredOffers = new ArrayList<>();
        for (DepositOffer offer : offers) {
            boolean test = true;
            // A null bound on the offer sets no limit. Example: an amount of 50000 passes an offer
            // with min 10000 and no max, and fails one with max 30000.
            if (criteria.getAmount() != null) {
                if (offer.getMinAmount() != null) {
                    test = test & offer.getMinAmount() <= criteria.getAmount();
                }
                if (offer.getMaxAmount() != null) {
                    test = test & offer.getMaxAmount() >= criteria.getAmount();
                }
            }
            // The range check needs the criteria to ask for it and the offer to have both bounds
            // nonzero; otherwise a given day must match the offer's term exactly. Example: day 45
            // matches a range of 31 to 90.
            if (criteria.isDayRange() && criteria.getDay() != null && offer.getValidDayFrom() != 0 && offer.getValidDayTo() != 0) {
                test = test & (criteria.getDay() >= offer.getValidDayFrom() && criteria.getDay() <= offer.getValidDayTo());
            } else if (criteria.getDay() != null) {
                test = test & (offer.getValidDay() == criteria.getDay());
            }
            // The currency must always match, and a null criteria currency throws.
            test = test & criteria.getCurrency().equals(normalizeCurrency(offer.getCurrIsoCode()));
            if (criteria.isPercentOnAccountSelected()) {
                test = test & (offer.isPercentOnAccount() || offer.isPercentOnCard());
            }
            if (criteria.isPercentOnDepositSelected()) {
                test = test & offer.isPercentOnDeposit();
            }
            if (criteria.isMoveSelected()) {
                test = test & offer.isMove();
            }
            // Tests the same offer flag as the deposit-interest check above.
            if (criteria.isInterestToDepositSelected()) {
                test = test & offer.isPercentOnDeposit();
            }
            if (criteria.isRemoveSelected()) {
                test = test & offer.isRemove();
            }
            // With no requested interest-payment id, this criterion passes every offer; an offer
            // with no id also passes.
            if (criteria.getInterestPaymentId() == null) {
                test = test & true;
            } else if (offer.getInterestPayment() != null && offer.getInterestPayment().getId() != null) {
                int offerInterestPayment = offer.getInterestPayment().getId();
                int criteriaInterestPayment = criteria.getInterestPaymentId();
                // Id 2 on either side matches ids 0 and 1 on the other. Example: criteria 2 passes
                // offers with 0, 1 or 2; criteria 0 passes 0 and 2 but not 1.
                test = test & (criteriaInterestPayment == offerInterestPayment ||
                        (criteriaInterestPayment == 2 && (offerInterestPayment == 0 || offerInterestPayment == 1)) ||
                        (offerInterestPayment == 2 && (criteriaInterestPayment == 0 || criteriaInterestPayment == 1)));
            }
            if (test) {
                filteredOffers.add(offer);
            }
        }
        return filteredOffers;
    }

    public boolean hasCriteria() {
        return criteria != null;
    }

    public boolean isSingleDay() {
        return singleDay;
    }

    public void setCriteria(DepositFilterCriteria criteria) {
        this.criteria = criteria;
    }

    public void setOffers(List<DepositOffer> offers) {
        validDays.clear();
        this.offers.clear();
        // Sorts the caller's list in place before copying it.
        Collections.sort(offers, new DepositOfferComparator());
        this.offers.addAll(offers);
        if (singleDay) {
            // Example: offers spanning 30 to 60 and 45 to 90 give days 30 through 90; with no
            // offers, minDay falls back to 0 and maxDay stays 0, giving the single day 0.
            int minDay = Integer.MAX_VALUE;
            int maxDay = 0;
            for (DepositOffer offer : offers) {
                if (offer.getValidDayFrom() < minDay) {
                    minDay = offer.getValidDayFrom();
                }
                if (offer.getValidDayTo() > maxDay) {
                    maxDay = offer.getValidDayTo();
                }
            }
            if (minDay == Integer.MAX_VALUE) {
                minDay = 0;
            }
            for (int i = minDay; i <= maxDay; i++) {
                validDays.add(i);
            }
        } else {
            for (DepositOffer offer : offers) {
                // Repeated terms are dropped, and because the offers are already sorted the kept
                // terms come out ascending.
                if (!validDays.contains(offer.getValidDay())) {
                    validDays.add(offer.getValidDay());
                }
            }
        }

        // Currencies keep their first-seen order in the sorted offers and are the raw codes, not
        // normalized ones.
        currencies.clear();
        for (DepositOffer offer : offers) {
            if (!currencies.contains(offer.getCurrIsoCode())) {
                currencies.add(offer.getCurrIsoCode());
            }
        }
    }

    public void setContentItems(List<ContentItem> contentItems) {
        this.contentItems.clear();
        this.contentItems.addAll(contentItems);
        balancesByCurrency.clear();
        for (ContentItem contentItem : contentItems) {
            // Each currency is seeded with 0, so a currency whose balances are all negative
            // records 0.
            if (!balancesByCurrency.containsKey(contentItem.getCurrency())) {
                balancesByCurrency.put(contentItem.getCurrency(), 0L);
            }
            if (contentItem.getBalance() > balancesByCurrency.get(contentItem.getCurrency())) {
                balancesByCurrency.put(contentItem.getCurrency(), (long) contentItem.getBalance());
            }
        }
    }

    public void setSingleDay(boolean singleDay) {
        this.singleDay = singleDay;
    }

    /**
     * Orders offers by term in days, shortest first, so the distinct days come out ascending.
     */
    static class DepositOfferComparator implements Comparator<DepositOffer> {

        @Override
        public int compare(DepositOffer lhs, DepositOffer rhs) {
            return Integer.compare(lhs.getValidDay(), rhs.getValidDay());
        }
    }
}
