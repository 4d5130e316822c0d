/*
 * Maps navigation requests to screens: each method builds a new fragment for a product, offer,
 * document, branch list or dialog and returns it. Each one delegates to a static factory or a
 * constructor. No state is kept, so calls are independent. Every method is concrete and
 * overridable, so a subclass can swap single screens.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.AccountOffer;
import com.renteto.isimplemobile.model.Bill;
import com.renteto.isimplemobile.model.Card;
import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.Credit;
import com.renteto.isimplemobile.model.Deposit;
import com.renteto.isimplemobile.model.DepositOffer;
import com.renteto.isimplemobile.model.LastDocument;
import com.renteto.isimplemobile.model.transferrur.CorrDirection;

public abstract class ProfileRepository {

    /**
     * Builds a new FinanceFragment on every call; no instance is reused.
     */
    public Fragment createMainFragment() { return new FinanceFragment(); }

    /**
     * Same as the detail variant below, but also carries the amount entered for the deposit.
     */
    public Fragment createDepositOfferOpenFragment(DepositOffer offer, Double depositAmount, boolean isDemo, int termMonths) {
        return OpenDepositFragment.newInstance(offer, depositAmount, isDemo, termMonths);
    }

    public Fragment createDepositOfferDetailFragment(DepositOffer offer, boolean isDemo, int termMonths) {
        return OpenDepositFragment.newInstanceNoAmount(offer, isDemo, termMonths);
    }

    public Fragment createDocumentFragment(LastDocument document, LastDocument folder) {
        return DocumentFragmentFactory.newInstance(folder);
    }

    /**
     * Turns the document's direction code into a CorrDirection and passes the id, direction and
     * document. A null document throws when getId is called.
     */
    public Fragment createCorrespondenceFragment(LastDocument document) {
        return TransferTemplateFragment.newTemplateForDocument(document.getId(), CorrDirection.Companion.byCode(document.getCorrDirection()), document);
    }

    public Fragment createCorrespondenceByDirectionFragment(String id, CorrDirection direction) {
        return TransferTemplateFragment.newTemplate(id, direction);
    }

    /**
     * Delegates to createCorrespondenceFragment, so overriding that method changes this one too.
     */
    public Fragment createCorrespondenceDetailFragment(LastDocument document) {
        return createCorrespondenceFragment(document);
    }

    public Fragment createDocumentInfoFragment(LastDocument document) {
        return DocumentInfoFragmentFactory.newInstance(document);
    }

    public Fragment createDocumentViewFragment(LastDocument document) {
        return DocumentFragmentFactory.newInstance(document);
    }

    public Fragment createNewFragment() { return new NewFragmentFactory(); }

    public Fragment createEmptyFragment() { return ChangePasswordView.newInstance(); }

    /**
     * Returns a DialogFragment, unlike the other methods, so callers must show it as a dialog.
     */
    public DialogFragment createDialog() {
        return new DialogFactory();
    }

    public Fragment createStringPairFragment(String first, String second, boolean flag) {
        return StringPairFragmentFactory.newInstance(first, second, flag);
    }

    public Fragment createStringFragment(String param) {
        return SelfTransferFragment.newInstance(param);
    }

    /**
     * Builds the read-only variant from an id and document, while createStringFragment builds the
     * normal instance from a single string.
     */
    public Fragment createDocumentWithIdFragment(String id, LastDocument document) {
        return SelfTransferFragment.newReadOnlyInstance(id, document);
    }

    public Fragment createContentItemFragment(ContentItem item) { return ContentItemFragmentFactory.newInstance(item); }

    public Fragment createRequisitesFragment(ContentItem item) { return RequisitesFragment.newInstance(item); }

    /**
     * Passes only the item's id, not the item.
     */
    public Fragment createStatementFragment(ContentItem item) {
        return ProductStatementFragment.newInstance(item.getId());
    }

    public Fragment createAccountOfferDetailsFragment(AccountOffer offer) {
        return AccountOfferFragmentFactory.newInstance(offer);
    }

    public Fragment createAccountOfferOpenFragment(AccountOffer offer) {
        return AccountOpenFragment.newInstance(offer);
    }

    /**
     * Accounts, bills, cards, credits and deposits all go to ContentItemFragment.newInstance,
     * picked by the argument's static type.
     */
    public Fragment createAccountFragment(Account account) { return ContentItemFragment.newInstance(account); }

    public Fragment createAccountDetailFragment(Account account) {
        // A boxed Boolean.FALSE is passed here, while the card and deposit detail factories take a
        // primitive false.
        return AccountDetailFragmentFactory.newInstance(account, Boolean.FALSE);
    }

    public Fragment createAccountInfoFragment(Account account) {
        return AccountDetailsPagerFragment.newInstance(account);
    }

    public Fragment createHomeFragment() { return AccountOfferListFragment.newInstance(); }

    public Fragment createAtmListFragment(String param) {
        return BranchListFragmentBase.newInstance(param);
    }

    public Fragment createOfficesFragment() {
        return BankBranchesFragment.newInstance();
    }

    public Fragment createListFragment() {
        return ListFragmentFactory.newInstance();
    }

    public Fragment createNamedFragment(String param) {
        return NamedFragmentFactory.newInstance(param);
    }

    public Fragment createBranchListFragment() {
        return OfficeBranchListFragment.newInstance();
    }

    public Fragment createOnPlaceFragment() {
        return OnPlaceBranchListFragment.newInstance();
    }

    public Fragment createNamedDetailFragment(String param) {
        return NamedDetailFragmentFactory.newInstance(param);
    }

    public Fragment createBillFragment(Bill bill) { return ContentItemFragment.newInstance(bill); }

    public Fragment createBillDetailFragment(Bill bill) {
        return BillDetailFragmentFactory.newInstance(bill, Boolean.FALSE);
    }

    public Fragment createBillInfoFragment(Bill bill) { return BillTabsFragment.newInstance(bill); }

    public Fragment createCardFragment(Card card) { return ContentItemFragment.newInstance(card); }

    /**
     * Overloaded with the Deposit version; the compile-time type of the argument picks the screen.
     */
    public Fragment createInfoFragment(Card card) { return CardDetailFragment.newInstance(card, false); }

    public Fragment createCardInfoFragment(Card card) { return CardDetailsFragment.newInstance(card); }

    public Fragment createSimpleFragment() {
        return SimpleFragmentFactory.newInstance();
    }

    public Fragment createCreditFragment(Credit credit) { return ContentItemFragment.newInstance(credit); }

    public Fragment createEmptyListFragment() {
        return CreditOffersFragment.newInstance();
    }

    public Fragment createOtherFragment() {
        return OtherFragmentFactory.newInstance();
    }

    public Fragment createDepositFragment(Deposit deposit) { return ContentItemFragment.newInstance(deposit); }

    public Fragment createInfoFragment(Deposit deposit) {
        return DepositDetailFragmentFactory.newInstance(deposit, false);
    }

    public Fragment createDepositInfoFragment(Deposit deposit) {
        return DepositDetailsFragment.newInstance(deposit);
    }

    /**
     * Unpacks the filter's criteria, valid days, balances by currency, single-day flag and
     * currencies in that order.
     */
    public Fragment createSummaryFragment(DepositOfferFilter filter) {
        return DepositFilterFragment.newInstance(
                filter.getCriteria(),
                filter.getValidDays(),
                filter.getBalancesByCurrency(),
                filter.isSingleDay(),
                filter.getCurrencies()
        );
    }

    public Fragment createDepositOfferOptionsFragment(DepositOffer offer, Double amount, boolean isDemo, int termMonths, boolean immediateStart) {
        return DepositOfferDetailsFragment.newInstance(offer, amount, isDemo, termMonths, immediateStart);
    }

    /**
     * Takes a nullable day count in place of the amount and month term of the variant above.
     */
    public Fragment createDepositOfferWithIdFragment(DepositOffer offer, boolean isDemo, Integer days, boolean immediateStart) {
        return DepositOfferDetailsFragment.newInstanceNullableDays(offer, isDemo, days, immediateStart);
    }
}
