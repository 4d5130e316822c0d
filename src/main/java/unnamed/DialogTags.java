/*
 * Holds only string constants, each spelled the same as its name. ErrorDialog and
 * ErrorDialogFactory store dialog text under MESSAGE, TITLE and BUTTON_TEXT, so the code that
 * writes a value and the code that reads it must use the same key.
 */
package unnamed;

/**
 * Fragment tags, back-stack names and argument keys shared by the screens and dialogs.
 */
public final class DialogTags {
    public static final String DEFAULT = "DEFAULT";
    public static final String MAIN = "MAIN";
    public static final String DETAIL = "DETAIL";
    public static final String BACK_STACK = "BACK_STACK";
    public static final String PRODUCT_LIST = "PRODUCT_LIST";
    public static final String PRODUCT_DETAILS = "PRODUCT_DETAILS";
    public static final String ERROR = "ERROR";
    public static final String ERROR_DIALOG = "ERROR_DIALOG";
    public static final String ERROR_TAG = "ERROR_TAG";
    public static final String TAG_DIALOG = "TAG_DIALOG";
    public static final String MESSAGE_DIALOG_TAG = "MESSAGE_DIALOG_TAG";
    public static final String TITLE = "TITLE";
    public static final String MESSAGE = "MESSAGE";
    public static final String BUTTON_TEXT = "BUTTON_TEXT";
    public static final String KEY_DATA = "KEY_DATA";

    /**
     * Private and empty, so the class cannot be instantiated from outside.
     */
    private DialogTags() {
    }
}
