/*
 * Holds the per-client service flags as plain fields. The setters store what the server settings
 * say, and the is* getters read the values back, several of them under more than one name. Every
 * boolean starts false, so a flag the settings never set reads as disabled.
 */
package unnamed;

/**
 * Which services the bank allows this client, as the server's settings say (MyApplication.applyServices);
 * the screens show or hide their jobs by it.
 */
public class ServicePermissions {
    private boolean allowSelfblocking;
    private boolean allowCardLocking;
    private boolean allowCardUnlocking;
    private boolean allowReOpenCard;
    private boolean allowOpenCard;
    private boolean allowOpenCredit;
    private boolean allowCloseCredit;
    private boolean allowOpenAccount;
    private boolean allowPayCredit;
    /**
     * Boxed, so it stays null, neither true nor false, until its setter runs.
     */
    private Boolean allowGisZhkhPayment;
    private boolean allowPayTransferCurr;
    private boolean allowPayTransferRurOther;
    /**
     * Holds 0 until setGisZhkhPaymentGroupId runs.
     */
    private int gisZhkhPaymentGroupId;
    private boolean allowOpenDeposit;
    private boolean allowCloseDeposit;
    private boolean allowGisGmpPayment;
    private boolean allowPayP2P;
    private boolean allowMyBill;
    private boolean allowSmsInformUglemet;
    private boolean allowOpenAdditCard;
    private boolean allowOperation;
    private boolean allowPayControlOn;
    private boolean allowPayControlOff;
    private boolean allowPayControlRenew;
    private boolean allowBest2Pay;
    private boolean allowSetDefaultBank;
    private boolean allowTransferByPhone;
    private boolean allowSBPRequestPull;
    private boolean allowSBPSetPullBanks;

    /**
     * Each setter overwrites its field without any check, so applying the settings twice keeps
     * only the second values.
     */
    public void setAllowSelfblocking(boolean value) { allowSelfblocking = value; }
    public void setAllowCardLocking(boolean value) { allowCardLocking = value; }
    public void setAllowCardUnlocking(boolean value) { allowCardUnlocking = value; }
    public void setAllowReOpenCard(boolean value) { allowReOpenCard = value; }
    public void setAllowOpenCard(boolean value) { allowOpenCard = value; }
    public void setAllowOpenCredit(boolean value) { allowOpenCredit = value; }
    public void setAllowCloseCredit(boolean value) { allowCloseCredit = value; }
    public void setAllowOpenAccount(boolean value) { allowOpenAccount = value; }
    public void setAllowPayCredit(boolean value) { allowPayCredit = value; }
    public void setAllowGisZhkhPayment(Boolean value) { allowGisZhkhPayment = value; }
    public void setAllowPayTransferCurr(boolean value) { allowPayTransferCurr = value; }
    public void setAllowPayTransferRurOther(boolean value) { allowPayTransferRurOther = value; }
    public void setGisZhkhPaymentGroupId(int value) { gisZhkhPaymentGroupId = value; }
    public void setAllowOpenDeposit(boolean value) { allowOpenDeposit = value; }
    public void setAllowCloseDeposit(boolean value) { allowCloseDeposit = value; }
    public void setAllowGisGmpPayment(boolean value) { allowGisGmpPayment = value; }
    public void setAllowPayP2P(boolean value) { allowPayP2P = value; }
    public void setAllowMyBill(boolean value) { allowMyBill = value; }
    public void setAllowSmsInformUglemet(boolean value) { allowSmsInformUglemet = value; }
    public void setAllowOpenAdditCard(boolean value) { allowOpenAdditCard = value; }
    public void setAllowOperation(boolean value) { allowOperation = value; }
    public void setAllowPayControlOn(boolean value) { allowPayControlOn = value; }
    public void setAllowPayControlOff(boolean value) { allowPayControlOff = value; }
    public void setAllowPayControlRenew(boolean value) { allowPayControlRenew = value; }
    public void setAllowBest2Pay(boolean value) { allowBest2Pay = value; }
    public void setAllowSetDefaultBank(boolean value) { allowSetDefaultBank = value; }
    public void setAllowTransferByPhone(boolean value) { allowTransferByPhone = value; }
    public void setAllowSBPRequestPull(boolean value) { allowSBPRequestPull = value; }
    public void setAllowSBPSetPullBanks(boolean value) { allowSBPSetPullBanks = value; }

    /**
     * isCardOpeningEnabled and isOpeningCardsEnabled both read allowOpenCard, so one change to
     * that field changes both answers.
     */
    public boolean isCardOpeningEnabled() { return allowOpenCard; }
    public boolean isOpeningCardsEnabled() { return allowOpenCard; }
    /**
     * Credit, deposit and account opening each read their own allowOpen* flag.
     */
    public boolean isCreditOpeningEnabled() { return allowOpenCredit; }
    public boolean isOpeningDepositsEnabled() { return allowOpenDeposit; }
    public boolean isOpeningAccountsEnabled() { return allowOpenAccount; }
    /**
     * Reads the same field as isEnabled, so the two always agree.
     */
    public boolean isSbpPullEnabled() { return allowSBPRequestPull; }
    /**
     * isBlockingEnabled reads allowSelfblocking while isBlockingAllowed reads allowCardLocking;
     * these are two separate flags despite the similar names.
     */
    public boolean isBlockingEnabled() { return allowSelfblocking; }
    public boolean isBlockingAllowed() { return allowCardLocking; }
    public boolean isReopeningAllowed() { return allowReOpenCard; }
    /**
     * Early repayment is answered by the close-credit flag.
     */
    public boolean isEarlyRepaymentEnabled() { return allowCloseCredit; }
    /**
     * isTransferEnabled and isSbpTransferEnabled both read allowTransferByPhone.
     */
    public boolean isTransferEnabled() { return allowTransferByPhone; }
    public boolean isSbpTransferEnabled() { return allowTransferByPhone; }
    /**
     * The default bank and the pull banks are separate flags, set by setAllowSetDefaultBank and
     * setAllowSBPSetPullBanks.
     */
    public boolean isSbpDefaultBankEnabled() { return allowSetDefaultBank; }
    public boolean isSbpPullBanksEnabled() { return allowSBPSetPullBanks; }

    /** SBP pull (top-up from another bank), which also needs the client's SBP agreement. */
    public boolean isEnabled() { return allowSBPRequestPull; }
    /**
     * Writes the same field as setAllowSBPRequestPull, so whichever of the two runs last decides
     * both isEnabled and isSbpPullEnabled.
     */
    public void setEnabled(boolean value) { allowSBPRequestPull = value; }
}
