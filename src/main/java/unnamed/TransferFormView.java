/*
 * Splits the form into reads and writes: the presenter pulls accounts, amounts, the agreement flag
 * and validity through getters. It pushes products, rates, modes, tips and errors through setters
 * and show methods. Read-only handling is split too, with isReadOnly as the query and
 * applyReadOnlyState as the action.
 */
package unnamed;

import com.renteto.isimplemobile.model.ContentItem;
import com.renteto.isimplemobile.model.CurrencyRate;
import com.renteto.isimplemobile.model.DocumentSetting;
import com.renteto.isimplemobile.model.Products;
import com.renteto.isimplemobile.model.UsefulTip;

import java.util.List;

/**
 * The transfer form between own accounts as TransferFormPresenter sees it: the two accounts and
 * amounts, the rate and commission, the form's modes, and the confirmation of the saved document.
 */
public interface TransferFormView extends ConfirmationContract {

    /**
     * Passed to setMode; the interface gives these three modes no behaviour of its own, so each
     * implementing view decides what they change.
     */
    enum EditMode {
        EDIT,
        COMMISSION,
        READ_ONLY
    }

    /**
     * One of five states passed to setConversionMode; as with EditMode, their effect is up to the
     * implementing view.
     */
    enum ConversionMode {
        NO_CONVERSION,
        WITH_CONVERSION_FROM,
        WITH_CONVERSION_TO,
        WITH_CONVERSION_NONE,
        WITH_CONVERSION_BOTH
    }

    ContentItem getSourceAccount();

    ContentItem getTargetAccount();

    /**
     * Amounts are boxed Double, so null can travel both ways through these getters and setters,
     * while setCommission takes a primitive double that cannot be null.
     */
    Double getSourceAmount();

    Double getTargetAmount();

    void setSourceAmount(Double amount);

    void setTargetAmount(Double amount);

    boolean getAgreeRules();

    void setCommission(double amount);

    void setMode(EditMode mode);

    void setRate(CurrencyRate rate);

    void setConversionMode(ConversionMode mode);

    void setSourceProducts(Products products);

    void setTargetProducts(Products products);

    void setDocSettings(List<DocumentSetting> settings);

    void selectSourceAccount(String id);

    void selectTargetAccount(String id);

    void showUsefulTip(UsefulTip tip);

    void onParametersLoaded();

    boolean isReadOnly();

    void applyReadOnlyState();

    void showEmptyProductsError(String error);

    void onTemplateSaved();

    void showRetryableError(String message);

    void showError(String message);

    boolean isValid();
}
