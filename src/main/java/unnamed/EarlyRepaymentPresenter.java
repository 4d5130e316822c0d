/*
 * Drives an early loan repayment form through two states: in state 0 the user picks an account and
 * a credit, the credit's payment schedule is loaded and the amounts are computed; state 1 starts
 * once the bank has accepted the request document and handles its confirmation. Each server call
 * runs in an AsyncLoadTask subclass whose completion callback writes into the inner
 * EarlyRepaymentModel and pushes values to the view. Loading accounts chains into loading the
 * amount settings, and picking a credit chains into loading its schedule. In state 0, submit
 * builds and sends the document; in state 1 it sends the password or requests confirmation. Dates
 * are judged against the server's time when it is known, and after 15:00 several lookups treat
 * today as the next day.
 */
package unnamed;

import android.text.TextUtils;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.Account;
import com.renteto.isimplemobile.model.Credit;
import com.renteto.isimplemobile.model.CreditCustom;
import com.renteto.isimplemobile.model.CreditPaymentScheduleLexus;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.EarlyRepaymentDocument;
import com.renteto.isimplemobile.model.FundSource;
import com.renteto.isimplemobile.model.IdDocument;
import com.renteto.isimplemobile.model.ValidationResult;
import com.renteto.isimplemobile.model.WorkCalendarDay;
import com.renteto.isimplemobile.model.confirmation.ConfirmationInfo;
import com.renteto.isimplemobile.model.confirmation.ConfirmationResult;
import com.renteto.isimplemobile.model.confirmation.ConfirmationType;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentData;
import com.renteto.isimplemobile.model.creditpayment.CreditPaymentSchedule;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

public class EarlyRepaymentPresenter {
    /**
     * 0 while the form is being filled, 1 once the bank has accepted the document; every change is
     * passed to view.setPeriod, and resetConfirmation returns it to 0.
     */
    private int state = 0;

    /** Compared against "PAYMENT_TYPE_PART" and "PAYMENT_TYPE_FULL". */
    private String paymentType = "PAYMENT_TYPE_PART";

    /**
     * Shared by every callback: whatever one task stores here, such as the credit, the schedule or
     * the confirmation, is what the later steps read.
     */
    private final EarlyRepaymentModel model;
    private final BankApi api;

    /**
     * Holding the running task lets loadAccounts, loadSchedule, startValidation, startConfirmation
     * and loadSettings cancel the older task of their kind before starting a new one, and lets
     * cancelTasks stop all six.
     */
    private AccountsTask accountsTask;
    private ScheduleTask scheduleTask;
    private DocumentTask documentTask;
    private ConfirmTask confirmTask;
    private ConfirmationTask3 passwordTask;
    private SettingsTask settingsTask;

    /**
     * Set on the first schedule-driven refresh, or when a credit with id "0" is chosen, and never
     * cleared, so showPartialPayment is reached from those paths at most once per presenter.
     */
    private boolean scheduleLoaded = false;
    /**
     * True from showPartialPayment opening the saved document in mode 1 until the next schedule
     * result, which then shows it in mode 2 instead of refreshing the fields; it also switches
     * onCreditSelected to its first branch.
     */
    private boolean partialPending = false;

    /**
     * Raw strings from the settings named PAY_AMOUNT_1/MIN, MAX and MULT; each stays null until a
     * setting with that name and a non-null value arrives, and a later list overwrites only the
     * names it contains.
     */
    private String payAmountMin, payAmountMax, payAmountMult;

    /**
     * Parses the calendar days' values in day.month.year form; it is used only by
     * hasWorkDayBetween, and SimpleDateFormat keeps internal state, so it must not be shared
     * across threads.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Set to null by cancelTasks; most methods and every callback dereference it, so nothing may
     * call into the presenter after that.
     */
    private LoanApplicationView view;
    /**
     * Built by buildDocument and given the bank's id in onDocumentLoaded; state 1 sends that id
     * for confirmation and the password check, so it must be set before submit runs in state 1.
     */
    private EarlyRepaymentDocument document;

    public EarlyRepaymentPresenter(LoanApplicationView view) {
        this.model = new EarlyRepaymentModel();
        this.api = MyApplication.getInstance().createRequest();
        this.view = view;
    }

    /**
     * The pay date is filled first because the amount methods reach view.getDate through
     * findCurrentSchedule; with the date still empty they would fall back to today instead of the
     * nearest payment date.
     */
    private void refreshFields() {
        ensurePayDate();

        updateAmount();
        updateFullAmount();
        updateTotal();
    }

    /**
     * Calls view.validate a second time; submit sends the document only when both calls report
     * valid.
     */
    private boolean isSummaryValid() {
        ValidationResult result = view.validate();
        return result.isValid();
    }

    /**
     * Both bounds are cut to midnight and the comparisons are strict, so both end days are
     * excluded: for 10 Mar and 12 Mar only a work day dated 11 Mar counts. A null or empty
     * calendar gives false, and a day whose value fails to parse is skipped after its stack trace
     * is printed.
     */
    private boolean hasWorkDayBetween(Date firstDate, Date secondDate) {
        firstDate = DateUtils.startOfDay(firstDate);
        secondDate = DateUtils.startOfDay(secondDate);
        List<WorkCalendarDay> workCalendarDays = view.getCalendarDays();
        if (workCalendarDays != null && workCalendarDays.size() != 0) {
            for (WorkCalendarDay day : workCalendarDays) {
                if (day.getWork()) {
                    try {
                        Date currentDate = dateFormat.parse(day.getValue());
                        if (currentDate.after(firstDate) && currentDate.before(secondDate)) {
                            return true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * On success the bank's id is written into the document that was just sent and the form
     * becomes read-only in state 1, so the next submit goes to confirmation; on failure the
     * message goes to view.setCurrency and the state stays 0.
     */
    private void onDocumentLoaded(TaskResult<IdDocument> result) {
        if (result.isSuccess()) {
            document.setId(result.getResult().getId());
            state = 1;
            view.setEditable(false);
            view.setPeriod(state);
        } else {
            view.setCurrency(result.getMessage());
        }
    }

    /**
     * requestId is the document id that startConfirmation was called with. The view is made
     * visible again whatever the outcome. A USER_PASSWORD type makes the form editable so the
     * password can be typed, and the next submit then goes to checkPassword; a NONE type needs no
     * further step and only refreshes the view; any other type is just stored.
     */
    private void onConfirmationLoaded(String requestId, TaskResult<ConfirmationInfo> result) {
        view.setVisible(true);
        if (result.isSuccess()) {
            model.setConfirmationId(requestId);
            model.setConfirmation(result.getResult());
            if (model.getConfirmation().getType() == ConfirmationType.USER_PASSWORD) {
                state = 1;
                view.setEditable(true);
                view.setPeriod(state);
            } else if (model.getConfirmation().getType() == ConfirmationType.NONE) {
                view.refresh();
            }
        } else {
            view.setCurrency(result.getMessage());
        }
    }

    private void onSettingsLoaded(TaskResult<List<DocumentSetting>> result) {
        if (result.isSuccess()) {
            applySettings(result.getResult());
        } else {
            view.setCurrency(result.getMessage());
        }
    }

    /**
     * Keeps the first account in RUR or RUB, or null when there is none, and only the credits
     * whose status is "new" or "expired"; every credit must be a CreditCustom or the cast throws.
     * The accounts and credits are pushed to the view on failure as well, carrying whatever the
     * model already held.
     */
    private void onAccountsLoaded(TaskResult<AccountsTask.AccountsResult> result) {
        if (result.isSuccess()) {
            List<Account> accounts = result.getResult().getAccounts();

            Account requestedAccount = null;
            if (accounts != null && accounts.size() > 0) {
                for (Account account : accounts) {
                    if ("RUR".equals(account.getCurrency()) || "RUB".equals(account.getCurrency())) {
                        requestedAccount = account;
                        break;
                    }
                }
            }

            model.setAccount(requestedAccount);
            model.setDate(result.getResult().getDate());

            List<Credit> credits = result.getResult().getCredits();
            // A null credit list leaves the credits stored earlier untouched.
            if (credits != null) {
                List<Credit> filteredCredits = new ArrayList<>();
                if (credits.size() > 0) {
                    for (Credit credit : credits) {
                        Credit credit1 = credit;
                        String status = ((CreditCustom) credit1).getCreditStatus();
                        if ("new".equals(status) || "expired".equals(status)) {
                            filteredCredits.add(credit1);
                        }
                    }
                }

                model.setCredits(filteredCredits);
            }

            // The fund sources are sorted in place by id before they are stored, so the list must
            // not be null and each id must be non-null.
            sortFundSources(result.getResult().getFundSources());
            model.setFundSources(result.getResult().getFundSources());
            model.setDocument(result.getResult().getDocument());

            // Settings are requested only after the accounts succeed, so a failed accounts load
            // also skips the settings.
            loadSettings();
        } else {
            view.setCurrency(result.getMessage());
        }

        view.setAccount(model.getAccount());
        view.setCredits(model.getCredits());
    }

    /**
     * Prunes the loaded list in place before storing it, so every later lookup sees only entries
     * that end at or after the current time. For example, with the time at 10 Mar 12:00, an entry
     * ending at 10 Mar 00:00 is removed, as is any entry without an end date.
     */
    private void onScheduleLoaded(TaskResult<CreditPaymentData> result) {
        if (result.isSuccess()) {
            Date currentDate = getCurrentDate();

            long currentTime = currentDate.getTime();
            // A ListIterator is used because removing through it during the loop avoids the
            // ConcurrentModificationException that removing from the list itself would cause.
            ListIterator<CreditPaymentSchedule> iterator = result.getResult().getPastSchedules().listIterator();

            while (iterator.hasNext()) {
                CreditPaymentScheduleLexus schedule = (CreditPaymentScheduleLexus) iterator.next();
                if (schedule.getPayDateEnd() == null || !(schedule.getPayDateEnd().getTime() >= currentTime)) {
                    iterator.remove();
                    continue;
                }
            }

            model.setScheduleData(result.getResult());

            // When a saved document is being shown, the schedule result only switches it to mode
            // 2; the fields are not refreshed in this case.
            if (partialPending) {
                view.showDocument(model.getDocument(), 2);
                partialPending = false;
            } else {
                refreshFields();

                if (!scheduleLoaded) {
                    scheduleLoaded = true;

                    showPartialPayment();
                }
            }
        } else {
            view.setCurrency(result.getMessage());
        }
    }

    private static int compareFundSources(FundSource source1, FundSource source2) {
        return source1.getId().compareTo(source2.getId());
    }

    /**
     * The string passed in reaches AccountsTask as the id of a saved request to load with the
     * accounts; a null value skips that load.
     */
    private void loadAccounts(String contractNum) {
        if (accountsTask != null) {
            accountsTask.cancel(true);
        }

        accountsTask = new AccountsTask(api, view.getPresenter(), result -> onAccountsLoaded(result));
        accountsTask.execute(contractNum);
    }

    /**
     * The model's credit must be set and be a CreditCustom, since its contract number is what the
     * schedule is loaded for.
     */
    private void loadSchedule() {
        if (scheduleTask != null) {
            scheduleTask.cancel(true);
        }

        scheduleTask = new ScheduleTask(api, view.getPresenter(), result -> onScheduleLoaded(result));
        scheduleTask.execute(((CreditCustom) model.getCredit()).getContractNum());
    }

    /**
     * Reads the form and the model into a new document and also stores it in the document field.
     * For the part type with 1000 entered and a current schedule amount of 2500, the result is
     * payAmount 1000, nextPayAmount 2500 and amountAll 3500. For the full type nextPayAmount is 0
     * and amountAll equals the entered amount. payType is true only for the part type, and
     * recalcSheduleType is TRUE for part and null otherwise.
     */
    private EarlyRepaymentDocument buildDocument() {
        String documentId = model.getDocument() == null ? null : model.getDocument().getId();

        Credit credit = model.getCredit();
        String contractNum = ((CreditCustom) credit).getContractNum();
        // The current debt falls back to 0 when the credit has no loan data or no debt value.
        double currentDebt = credit.getCreditloan() != null && credit.getCreditloan().getCreditCurrentDebtOnLoan() != null ? credit.getCreditloan().getCreditCurrentDebtOnLoan().doubleValue() : 0d;

        Date date = view.getDate();
        Boolean payType = "PAYMENT_TYPE_PART".equals(paymentType);
        Boolean recalcSheduleType = "PAYMENT_TYPE_PART".equals(paymentType) ? Boolean.TRUE : null;
        String accountId = model.getAccount().getId();
        // The entered amount must parse as a double and the model's account must be non-null,
        // otherwise this throws into submit.
        Double payAmount = Double.parseDouble(view.getTitle2());
        Double nextPayAmount = null;
        Double nextAmount = getPartAmount();
        if (!"PAYMENT_TYPE_FULL".equals(paymentType) && nextAmount != null) {
            nextPayAmount = nextAmount.doubleValue();
        } else {
            nextPayAmount = 0d;
        }
        Double amountAll = payAmount + nextPayAmount;
        String sourceFunds = view.getOrderNumber();
        Boolean ignoreWarnings = Boolean.TRUE;

        document = new EarlyRepaymentDocument();
        document.setId(documentId);
        document.setDocDate(null);
        document.setContractNum(contractNum);
        document.setCurrentDebtOnLoan(currentDebt);
        document.setPayDate(date);
        document.setPayType(payType);
        document.setRecalcSheduleType(recalcSheduleType);
        document.setAccId(accountId);
        document.setAccNumber(null);
        document.setPayAmount(payAmount);
        document.setNextPayAmount(nextPayAmount);
        document.setAmountAll(amountAll);
        document.setSourceFunds(sourceFunds);
        document.setAgreeRules(null);
        document.setIgnoreWarnings(ignoreWarnings);
        return document;
    }

    /**
     * Names other than the three amount keys are ignored, as are entries without a name.
     */
    private void applySettings(List<DocumentSetting> settings) {
        for (DocumentSetting setting : settings) {
            if (setting.getName() == null) {
                continue;
            }

            switch (setting.getName()) {
                case "PAY_AMOUNT_1/MIN":
                    if (setting.getStringValue() != null) {
                        payAmountMin = setting.getStringValue();
                    }

                    break;
                case "PAY_AMOUNT_1/MAX":
                    if (setting.getStringValue() != null) {
                        payAmountMax = setting.getStringValue();
                    }

                    break;
                case "PAY_AMOUNT_1/MULT":
                    if (setting.getStringValue() != null) {
                        payAmountMult = setting.getStringValue();
                    }

                    break;
            }
        }

        // All three values are passed on even when some of them are still null.
        view.showMessage(payAmountMin, payAmountMax, payAmountMult);
    }

    private void sortFundSources(List<FundSource> sources) {
        Collections.sort(sources, (o1, o2) -> compareFundSources(o1, o2));
    }

    /**
     * 54,000,000 ms after midnight is 15:00. Before it, the window starts yesterday, so today can
     * count as the work day; after it, the window starts today, so only later days count. At 10:00
     * on 10 Mar and a date of 12 Mar, a work day on either 10 Mar or 11 Mar is enough; at 16:00
     * only 11 Mar is.
     */
    private boolean isWorkDayBefore(Date date) {
        Date currentDate = getCurrentDate();
        if (DateUtils.timeOfDay(currentDate) > 54000000L) {
            currentDate = getCurrentDate();
        } else {
            currentDate = new Date(getCurrentDate().getTime() - DateUtils.DAY_MILLIS);
        }

        return hasWorkDayBetween(currentDate, date);
    }

    /**
     * Gives the end date of the nearest schedule entry, or null when no credit or schedule is
     * loaded.
     */
    private Date findNextPayDate() {
        Credit credit = model.getCredit();

        if (credit != null) {
            DateUtils.daysBetween(model.getCredit().getOpenDate(), getCurrentDate());
            if (model.getScheduleData() != null) {
                CreditPaymentScheduleLexus schedule = findNearestSchedule(model.getScheduleData().getPastSchedules());
                return schedule != null
                        ? schedule.getPayDateEnd()
                        : null;
            }
        }
        return null;
    }

    /**
     * The amount of the current schedule entry, but only for the part type; otherwise null, which
     * buildDocument turns into 0.
     */
    private Double getPartAmount() {
        if ("PAYMENT_TYPE_PART".equals(paymentType) && model.getScheduleData() != null) {
            CreditPaymentSchedule schedule = findCurrentSchedule(model.getScheduleData().getPastSchedules());
            if (schedule != null) {
                return schedule.getAmount();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Adds the entry's amount, its rest and the credit's outstanding percent as BigDecimals built
     * from their string forms, so the decimal digits add exactly: 0.1 and 0.2 give 0.3, where
     * summing the doubles would give 0.30000000000000004.
     */
    private Double getFullAmount() {
        if ("PAYMENT_TYPE_FULL".equals(paymentType) && model.getCredit() != null && model.getScheduleData() != null) {
            CreditPaymentSchedule schedule = findCurrentSchedule(model.getScheduleData().getPastSchedules());
            if (schedule != null) {
                BigDecimal total = new BigDecimal(schedule.getAmount() + "");
                total = total.add(new BigDecimal(schedule.getRest() + ""));
                total = total.add(new BigDecimal(((CreditCustom) model.getCredit()).getOutstandingPercent() + ""));
                return total.doubleValue();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The typed amount is parsed as a float, and an unparsable or empty entry counts as 0. With
     * "1500" typed and a part amount of 2500 the total is 4000. The result is null unless the type
     * is part and a credit is chosen.
     */
    private Double getTotalAmount() {
        double total = 0d;
        if ("PAYMENT_TYPE_PART".equals(paymentType) && model.getCredit() != null) {
            float inputAmount = 0;
            try {
                inputAmount = Float.parseFloat(view.getTitle2());
            } catch (NumberFormatException ignored) {
            }

            if (getPartAmount() == null) {
                total = inputAmount;
            } else {
                total = getPartAmount() + inputAmount;
            }
        } else {
            return null;
        }
        return total;
    }

    /**
     * buildDocument runs on the calling thread, so its exceptions reach submit before any request
     * is sent.
     */
    private void startValidation() {
        if (documentTask != null) {
            documentTask.cancel(true);
        }

        documentTask = new DocumentTask(api, view.getPresenter(), result -> onDocumentLoaded(result));
        documentTask.execute(buildDocument());
    }

    /**
     * The view stays hidden until onConfirmationLoaded makes it visible again.
     */
    private void startConfirmation(String documentId) {
        if (confirmTask != null) {
            confirmTask.cancel(true);
        }

        view.setVisible(false);
        confirmTask = new ConfirmTask(api,
                view.getPresenter(),
                result -> onConfirmationLoaded(documentId, result));
        confirmTask.execute(documentId);
    }

    /**
     * Sends the password, encoded with the hash algorithm and salt of the confirmation info, as
     * the confirmation of the request; an accepted one ends as a confirmation of type NONE does.
     */
    private void checkPassword(String password) {
        ConfirmationInfo info = model.getConfirmation();
        try {
            // The hasher is picked by the algorithm name in the confirmation info; any exception
            // from it or from starting the task ends as a message in view.setCurrency.
            String passwd = PasswordHasherFactory.forAlgorithm(info.getUserPasswdHashAlg()).computeEncoded(password, info.getUserPasswdSalt());
            passwordTask = new ConfirmationTask3(api, view.getPresenter(), result -> onPasswordChecked(result));
            passwordTask.execute(new ConfirmationTask3.ConfirmationParams(document.getId(), passwd, ConfirmationType.USER_PASSWORD));
        } catch (Exception e) {
            view.setCurrency(e.getMessage());
        }
    }

    /**
     * Distinguishes three outcomes: the request failed; the bank accepted the password, which
     * refreshes the view; or the bank rejected it, which shows the bank's message with the count
     * of attempts left.
     */
    private void onPasswordChecked(TaskResult<ConfirmationResult> result) {
        if (!result.isSuccess()) {
            view.setCurrency(result.getMessage());
        } else if (result.getResult().isSuccess()) {
            view.refresh();
        } else {
            view.setCurrency(result.getResult().getMessage() + ". Осталось попыток: " + result.getResult().getLeftAttempts());
        }
    }

    private void loadSettings() {
        if (settingsTask != null) {
            settingsTask.cancel(true);
        }

        settingsTask = new SettingsTask(api, view.getPresenter(), result -> onSettingsLoaded(result));
        settingsTask.execute();
    }

    /**
     * Returns the first entry, in list order, that ends at or after the effective due date. That
     * date is the view's date, raised to now when it is missing or earlier; after 15:00 "now"
     * becomes the same time tomorrow. At 16:00 on 10 Mar with the view at 11 Mar 00:00, the due
     * date becomes 11 Mar 16:00, so an entry ending 11 Mar 00:00 is passed over and one ending 25
     * Mar is returned.
     */
    private CreditPaymentScheduleLexus findCurrentSchedule(List<CreditPaymentSchedule> schedules) {
        Date dueDate = view.getDate();
        if (schedules == null || schedules.size() == 0) {
            return null;
        }

        Date currentDate = getCurrentDate();
        // after 15:00
        if (DateUtils.timeOfDay(currentDate) > 54000000L) {
            currentDate = DateUtils.nextDay(currentDate);
        }

        if (dueDate == null || dueDate.getTime() < currentDate.getTime()) {
            dueDate = currentDate;
        }

        for (CreditPaymentSchedule schedule : schedules) {
            CreditPaymentScheduleLexus lexusSchedule = (CreditPaymentScheduleLexus) schedule;
            if (lexusSchedule.getPayDateEnd().getTime() >= dueDate.getTime()) {
                return lexusSchedule;
            }
        }

        return null;
    }

    /**
     * The server's time kept from AccountsTask; until the accounts load it is the device clock.
     */
    private Date getCurrentDate() {
        return model.date != null
                ? model.date
                : new Date();
    }

    /**
     * Only a saved request loaded with the accounts opens the document view; partialPending makes
     * the next schedule result show it in mode 2.
     */
    private void showPartialPayment() {
        if (model.getDocument() == null) {
            return;
        }

        partialPending = true;
        view.showDocument(model.getDocument(), 1);
    }

    private void updateAmount() {
        Double amount = getPartAmount();
        view.setAmount(amount);
    }

    /**
     * A date already in the view is kept; otherwise the nearest payment date is used, which may
     * itself be null.
     */
    private void ensurePayDate() {
        Date payDate = view.getDate();
        if (payDate == null) {
            payDate = findNextPayDate();
            view.setDate(payDate);
        }
    }

    /**
     * Pushes the full-repayment sum to view.setLimit; it is null unless the type is full.
     */
    private void updateFullAmount() {
        Double amount = getFullAmount();
        view.setLimit(amount);
    }

    /**
     * Pushes the part amount plus the typed amount to view.setRate.
     */
    private void updateTotal() {

        Double total = getTotalAmount();
        view.setRate(total);
    }

    /**
     * Holds the data the tasks load and the user picks; as an inner class it sits in the
     * presenter's final model field.
     */
    class EarlyRepaymentModel {
        private Account account;

        private List<Credit> credits;

        private List<FundSource> fundSources;

        private Credit credit;

        private CreditPaymentData scheduleData;

        /**
         * Cleared when another credit is picked and set again just before its schedule is
         * requested.
         */
        private boolean creditLoaded = false;

        private String confirmationId;

        private EarlyRepaymentDocument document;
        private ConfirmationInfo confirmation;

        /**
         * The server's time taken from AccountsResult; getCurrentDate reads this field directly.
         */
        private Date date;

        public Account getAccount() {
            return account;
        }

        public ConfirmationInfo getConfirmation() {
            return confirmation;
        }

        public List<Credit> getCredits() {
            return credits;
        }

        public List<FundSource> getFundSources() {
            return fundSources;
        }

        public EarlyRepaymentDocument getDocument() {
            return document;
        }

        public Credit getCredit() {
            return credit;
        }

        public CreditPaymentData getScheduleData() {
            return scheduleData;
        }

        /**
         * True only when schedule data exists and its list holds at least one entry.
         */
        public boolean hasSchedules() {
            return scheduleData != null && scheduleData.getPastSchedules() != null && !scheduleData.getPastSchedules().isEmpty();
        }

        public boolean isCreditLoaded() {
            return creditLoaded;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setConfirmation(ConfirmationInfo confirmation) {
            this.confirmation = confirmation;
        }

        public void setCredits(List<Credit> credits) {
            this.credits = credits;
        }

        public void setConfirmationId(String confirmationId) {
            this.confirmationId = confirmationId;
        }

        public void setFundSources(List<FundSource> fundSources) {
            this.fundSources = fundSources;
        }

        public void setDocument(EarlyRepaymentDocument document) {
            this.document = document;
        }

        public void setCreditLoaded(boolean creditLoaded) {
            this.creditLoaded = creditLoaded;
        }

        public void setCredit(Credit credit) {
            this.credit = credit;
        }

        public void setScheduleData(CreditPaymentData scheduleData) {
            this.scheduleData = scheduleData;
        }
    }
    /**
     * @return true if the confirmation state was active and has been reset, false otherwise
     */
    public boolean resetConfirmation() {
        // Clearing the confirmation and going back to state 0 means the next submit validates and
        // sends the document again.
        if (state == 1) {
            state = 0;
            view.setPeriod(state);

            model.setConfirmation(null);
            model.setConfirmationId(null);

            return true;
        }
        return false;
    }

    /**
     * Sends the part type string to view.setComment without changing paymentType, and loads the
     * data only in state 0, passing the id on as the saved request to load.
     */
    public void onAccountSelected(String accountId) {
        view.setPeriod(state);
        view.setComment("PAYMENT_TYPE_PART");
        if (state == 0) {
            loadAccounts(accountId);
        }
    }
    /**
     * While a saved document is shown, the credit is stored as given. Otherwise the credit and the
     * pay date are cleared first, and a credit with id "0" only refreshes the fields and returns
     * without loading a schedule. In either branch an expired credit makes the form read-only and
     * stops before any schedule load. In the second branch the credit must be non-null.
     */
    void onCreditSelected(Credit credit) {
        if (partialPending) {
            model.setCredit(credit);
            if (credit instanceof CreditCustom
                    && "expired".equals(((CreditCustom) credit).getCreditStatus())) {
                view.setReadOnly(true);
                return;
            }
            if (state == 0) {
                view.setSubmitted(true);
            }
        } else {
            model.setCredit(null);
            model.setCreditLoaded(false);

            view.setDate(null);
            view.setSubmitted(false);

            if ("0".equals(credit.getId())) {
                view.setComment(paymentType);
                view.setPeriod(state);

                view.setReadOnly(false);
                refreshFields();

                if (!scheduleLoaded) {
                    scheduleLoaded = true;

                    showPartialPayment();
                }
                return;
            }

            model.setCredit(credit);
            if (credit instanceof CreditCustom
                    && "expired".equals(((CreditCustom) credit).getCreditStatus())) {
                view.setReadOnly(true);
                return;
            }
            view.setReadOnly(false);
            view.setComment(paymentType);
            view.setPeriod(state);

            if (state == 0) {
                view.setSubmitted(true);
            }
        }

        // Reached only for a credit that is not expired and, in the second branch, whose id is not
        // "0"; the model's credit is already set for the schedule request.
        model.setCreditLoaded(true);

        loadSchedule();
    }
    /**
     * Recomputes the three amounts but, unlike refreshFields, leaves an empty pay date unfilled.
     */
    public void refresh() {
        updateAmount();
        updateFullAmount();
        updateTotal();
    }
    public void cancelTasks() {
        if (accountsTask != null) {
            accountsTask.cancel(true);
        }
        if (scheduleTask != null) {
            scheduleTask.cancel(true);
        }
        if (documentTask != null) {
            documentTask.cancel(true);
        }
        if (confirmTask != null) {
            confirmTask.cancel(true);
        }
        if (settingsTask != null) {
            settingsTask.cancel(true);
        }
        if (passwordTask != null) {
            passwordTask.cancel(true);
        }

        // After this the presenter cannot be reused, since view is gone.
        view = null;
    }

    /** @param type "PAYMENT_TYPE_FULL" or "PAYMENT_TYPE_PART" */
    void setPaymentType(String type) {
        // The amount methods check paymentType, so switching it must recompute all fields.
        this.paymentType = type;
        view.setComment(type);
        refreshFields();
    }

    /**
     * In state 0 the message shown falls back to a fixed prompt when validate gives none. In state
     * 1 nothing happens while the view is disabled; otherwise a pending password confirmation
     * sends the typed password, and any other case requests confirmation for the accepted
     * document's id.
     */
    public void submit() {
        switch (state) {
            case 0:
                ValidationResult result = view.validate();
                if (result.isValid() && isSummaryValid()) {
                    startValidation();
                } else {
                    view.setCurrency(!TextUtils.isEmpty(result.getMessage())
                            ? result.getMessage()
                            : "Введите корректные данные");
                }
                break;
            case 1:
                if (view.isEnabled() && model.getConfirmation() != null
                        && model.getConfirmation().getType() == ConfirmationType.USER_PASSWORD) {
                    checkPassword(view.getPassword());
                } else if (view.isEnabled()) {
                    startConfirmation(document.getId());
                }
                break;
        }
    }
    /**
     * Updates only the total, leaving the part and full amounts as they are.
     */
    public void refreshTotal() {
        updateTotal();
    }

    /**
     * Keeps, in list order, every entry that does not end before the nearest entry; schedule data
     * must be loaded and a nearest entry must exist, or this throws.
     */
    public List<CreditPaymentSchedule> getUpcomingSchedules() {
        List<CreditPaymentSchedule> schedules = model.getScheduleData().getPastSchedules();
        CreditPaymentScheduleLexus nearestSchedule = findNearestSchedule(schedules);

        List<CreditPaymentSchedule> upcomingSchedules = new ArrayList<>();
        for (int i = 0; i < schedules.size(); i++) {
            CreditPaymentScheduleLexus schedule = (CreditPaymentScheduleLexus) schedules.get(i);
            if (schedule.getPayDateEnd().before(nearestSchedule.getPayDateEnd())) {
                continue;
            }
            upcomingSchedules.add(schedule);
        }

        return upcomingSchedules;
    }

    public EarlyRepaymentModel getModel() {
        return model;
    }

    public String getPaymentType() {
        return paymentType;
    }

    /**
     * The threshold is midnight tomorrow, or midnight the day after when the current time is after
     * 15:00. The first entry at or after it is taken only if a work day lies between now and its
     * end date; otherwise the next qualifying entry is taken without that check. At 16:00 on 10
     * Mar the threshold is 12 Mar 00:00; an entry ending 12 Mar needs a work day on 11 Mar, and if
     * there is none, an entry ending 26 Mar is returned.
     */
    public CreditPaymentScheduleLexus findNearestSchedule(List<CreditPaymentSchedule> schedules) {
        if (schedules == null || schedules.size() == 0) {
            return null;
        }

        Date currentDate = getCurrentDate();
        Date currentDateWithoutTime = DateUtils.startOfDay(currentDate);
        Date nextDate = DateUtils.nextDay(currentDateWithoutTime);
        // after 15:00
        if (DateUtils.timeOfDay(currentDate) > 54000000L) {
            nextDate = DateUtils.nextDay(nextDate);
        }

        // the first candidate is skipped once if no work day lies before it
        boolean filtered = false;
        for (CreditPaymentSchedule schedule : schedules) {
            CreditPaymentScheduleLexus lexusSchedule = (CreditPaymentScheduleLexus) schedule;
            if (lexusSchedule.getPayDateEnd().getTime() >= nextDate.getTime()) {
                if (filtered || this.isWorkDayBefore(lexusSchedule.getPayDateEnd())) {
                    return lexusSchedule;
                } else {
                    filtered = true;
                }
            }
        }

        return null;
    }

    /**
     * Unlike findNearestSchedule, this keeps the time of day: after 15:00 on 10 Mar it returns the
     * same time on 11 Mar.
     */
    public Date getToday() {
        Date currentDate = getCurrentDate();
        // after 15:00
        if (DateUtils.timeOfDay(currentDate) > 54000000L) {
            currentDate = DateUtils.nextDay(currentDate);
        }
        return currentDate;
    }

    /**
     * Loads what the form starts from: the client's accounts and credit contracts, the sources of
     * funds and, when an id is given, the saved request; the server's time of the accounts' data
     * (else the device's clock) is kept as the current date.
     */
    static class AccountsTask extends AsyncLoadTask<String, Void, AccountsTask.AccountsResult> {
        AccountsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<AccountsResult> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<AccountsResult> loadInBackground(String... documentIds) {
            AccountsResult result = new AccountsResult();
            // All three lists are fetched on every run, before the optional saved request.
            result.accounts = bankApi.getAccounts();
            result.credits = bankApi.getCreditContracts().getCredits();
            result.fundSources = bankApi.getFundSources();
            if (documentIds.length > 0 && documentIds[0] != null) {
                result.document = bankApi.getEarlyRepaymentDocument(documentIds[0]);
            }
            // The first account's actual time stands in for the server's time; the device clock is
            // used when that is missing or the account list is empty.
            result.date = result.accounts.isEmpty() || result.accounts.get(0).getActual() == null
                    ? new Date() : result.accounts.get(0).getActual();
            return new TaskResult<>(result);
        }

        /**
         * Filled field by field by loadInBackground and read through the getters in
         * onAccountsLoaded.
         */
        static class AccountsResult {
            private List<Account> accounts;
            private List<Credit> credits;
            private List<FundSource> fundSources;
            private EarlyRepaymentDocument document;
            private Date date;

            public List<Account> getAccounts() {
                return accounts;
            }

            public List<Credit> getCredits() {
                return credits;
            }

            public List<FundSource> getFundSources() {
                return fundSources;
            }

            public EarlyRepaymentDocument getDocument() {
                return document;
            }

            public Date getDate() {
                return date;
            }
        }
    }

    /**
     * Sends the early repayment request and returns the id the bank gave it.
     */
    static class DocumentTask extends AsyncLoadTask<EarlyRepaymentDocument, Void, IdDocument> {
        DocumentTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<IdDocument> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<IdDocument> loadInBackground(EarlyRepaymentDocument... documents) {
            // Only the first document passed to execute is sent.
            return new TaskResult<>(bankApi.createEarlyRepayment(documents[0]));
        }
    }

    /**
     * Loads the bank's amount bounds for early repayment (PAY_AMOUNT_1/MIN, MAX, MULT).
     */
    static class SettingsTask extends AsyncLoadTask<Void, Void, List<DocumentSetting>> {
        SettingsTask(BankApi bankApi, ProgressView progressView, OnCompleteListener<List<DocumentSetting>> listener) {
            super(bankApi, progressView, listener);
        }

        @Override
        protected TaskResult<List<DocumentSetting>> loadInBackground(Void... params) {
            return new TaskResult<>(bankApi.getCreditCloseSetup());
        }
    }

    /**
     * Calendar-day arithmetic in the device's time zone.
     */
    static final class DateUtils {
        /**
         * A fixed 24-hour length; daysBetween rounds its quotient so that days of 23 or 25 hours
         * around a clock change still count as one: 23/24 is about 0.96, which rounds to 1.
         */
        static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

        /**
         * Calendar.getInstance uses the device's default time zone and locale, so midnight is
         * local midnight.
         */
        static Date startOfDay(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        }

        /** Milliseconds since the start of the date's day. */
        static long timeOfDay(Date date) {
            return date.getTime() - startOfDay(date).getTime();
        }

        /**
         * Adding a calendar day keeps the wall-clock time even across a clock change, where adding
         * DAY_MILLIS would not.
         */
        static Date nextDay(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            return calendar.getTime();
        }

        static long daysBetween(Date from, Date to) {
            return Math.round((startOfDay(to).getTime() - startOfDay(from).getTime()) / (double) DAY_MILLIS);
        }
    }
}
