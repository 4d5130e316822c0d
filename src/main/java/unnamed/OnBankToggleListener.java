/*
 * One callback receives the bank's member identifier and its new enabled state.
 */
package unnamed;

/**
 * Hears a bank being allowed or forbidden in the list of SBP banks that may pull money.
 */
public interface OnBankToggleListener {
    void onBankEnabledChanged(String memberId, boolean enabled);
}
