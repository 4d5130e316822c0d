package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.processpayment.Control;
import com.renteto.isimplemobile.model.processpayment.DisplayType;
import com.renteto.isimplemobile.model.processpayment.DocumentEntry;
import com.renteto.isimplemobile.model.processpayment.DocumentField;
import com.renteto.isimplemobile.model.processpayment.DocumentFieldType;
import com.renteto.isimplemobile.model.processpayment.DocumentListValue;
import com.renteto.isimplemobile.model.processpayment.Message;
import com.renteto.isimplemobile.model.processpayment.PaymentDocument;
import com.renteto.isimplemobile.model.processpayment.Result;
import com.noveogroup.android.log.Logger;
import com.noveogroup.android.log.LoggerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentFormPresenter {

    protected static final Logger logger = LoggerManager.getLogger();
    private FormRenderer renderer;
    private FormListener listener;
    private PaymentDocument document = new PaymentDocument();
    private String title;
    private List<String> hiddenFieldNames = new ArrayList<>();
    private String serviceId;
    private Boolean initialLoad;
    private Boolean templateMode;

    /**
     * Конструктор.
     *
     * @param id            начальный идентификатор
     * @param initial       признак первичной загрузки
     * @param formRenderer  интерфейс взаимодействия
     * @param formListener  обработчик действий пользователя
     * @param hiddenFields  список полей, которые нельзя показывать
     * @param templateMode  режим просмотра шаблона
     */
    public PaymentFormPresenter(String id, Boolean initial, FormRenderer formRenderer,
                                FormListener formListener, String[] hiddenFields, Boolean templateMode) {
        this.serviceId = id;
        this.initialLoad = initial;
        this.renderer = formRenderer;
        this.listener = formListener;
        this.hiddenFieldNames.addAll(Arrays.asList(hiddenFields));
        this.templateMode = templateMode;
    }

    private String getEntryValue(final String entryKey) {

        String value = null;

        // Linear scan that returns the first entry with a matching key, or null when none matches.
        // If duplicate keys are present, the earliest entry
        // wins.
        for (DocumentEntry entry : document.getDocument().getEntry()) {
            if (entry.getKey().equals(entryKey)) {
                value = entry.getValue();
                break;
            }
        }

        return value;
    }

    private String getDocumentId() {
        return getEntryValue("ID");
    }

    /**
     * Ranks special fields after all ordinary ones: amount, then commission, then total amount,
     * then AGREE_RULES last. Two fields with the same rank compare as equal.
     */
    private static int compareFields(DocumentField one, DocumentField other) {

        int oneOrder = one.getName().equals("AGREE_RULES") ? Integer.MAX_VALUE :
                one.isAmountAll() ? Integer.MAX_VALUE - 1 :
                        one.isCommission() ? Integer.MAX_VALUE - 2 :
                                one.isAmount() ? Integer.MAX_VALUE - 3 :
                                        one.getOrder();
        int otherOrder = other.getName().equals("AGREE_RULES") ? Integer.MAX_VALUE :
                other.isAmountAll() ? Integer.MAX_VALUE - 1 :
                        other.isCommission() ? Integer.MAX_VALUE - 2 :
                                other.isAmount() ? Integer.MAX_VALUE - 3 :
                                        other.getOrder();

        // The values are compared explicitly rather than subtracted, because a subtraction such as
        // MAX_VALUE minus a negative order would overflow.
        return oneOrder > otherOrder ? 1 : oneOrder < otherOrder ? -1 : 0;
    }

    /**
     * In template mode the server controls are ignored and only a save button with an empty action
     * is shown. Otherwise the server controls are used, falling back to next and back buttons only
     * when the server sent no controls at all.
     */
    private void renderControls() {

        List<Control> controls = new ArrayList<>(document.getControls());
        // Control must implement Comparable; its natural order decides the button order.
        Collections.sort(controls);

        List<View> buttons = new ArrayList<>();

        if (templateMode) {
            buttons.add(renderer.createButton(MyApplication.getInstance().getString(R.string.template_save), "",true));
        } else {
            for (Control control : controls) {
                buttons.add(renderer.createButton(control.getLabel(), control.getAction(), control.isDisableVerification()));
            }

            if (controls.size() == 0) {
                if (!TextUtils.isEmpty(document.getNextAction())) {
                    buttons.add(renderer.createButton(MyApplication.getInstance().getString(R.string.form_action_field_next),
                            document.getNextAction(), false));
                }
                if (!TextUtils.isEmpty(document.getPreviousAction())) {
                    buttons.add(renderer.createButton(MyApplication.getInstance().getString(R.string.form_action_field_back),
                            document.getPreviousAction(), true));
                }
            }
        }

        renderer.showControls(buttons);
    }

    /**
     * Builds one view per visible field in rank order. Hidden names, empty read-only values and
     * unknown display types produce no view.
     */
    private void renderFields() {

        // The sort works on a copy, so the document's own field order is left unchanged.
        List<DocumentField> fields = new ArrayList<>(document.getFields());
        Collections.sort(fields, (one, other) -> compareFields(one, other));
        List<View> inputFields = new ArrayList<>();

        for (DocumentField field : fields) {

            if (hiddenFieldNames.contains(field.getName())) {
                continue;
            }

            // установка описания с валютой для полей сумм
            if (field.isAmount() || field.isCommission() || field.isPayAmount()) {
                String currency = getEntryValue("CURR_NAME");
                if (currency != null) {
                    field.setDescription(MyApplication.getInstance().getString(R.string
                            .form_field_description, getEntryValue("CURR_NAME")));
                }
            }

            View view = null;

            if (field.getName().equals("AGREE_RULES")) {

                // специальное поле AGREE_RULES
                view = renderer.createRulesField(field.getCaption(),
                        getEntryValue(field.getName()), "1", "0",
                        getEntryValue("RULES_URL"), field.getName(), true);

            } else if (field.isAccount()) {
                // поле для списка счетов
                view = renderer.createAccountField(field.getCaption(), getEntryValue(field.getName()), field.getName());
            } else if (field.getDisplayType() == DisplayType.READ_ONLY) {

                String readOnlyValue = getEntryValue(field.getName());
                // A read-only value is mapped to its list label when one matches; if no label
                // matches, the raw value is kept.
                if (field.getListValues() != null && field.getListValues().size() > 0) {
                    for (DocumentListValue listValue : field.getListValues()) {
                        if (listValue.getValue().equals(readOnlyValue)) {
                            readOnlyValue = listValue.getLabel();
                            break;
                        }
                    }
                }
                // Read-only fields with nothing to show are skipped entirely.
                if (TextUtils.isEmpty(readOnlyValue)) {
                    continue;
                }

                if (field.getListValues() != null && field.getListValues().size() > 0) {
                    // The list widget receives the raw entry value rather than the label, and is
                    // disabled so it cannot be changed.
                    view = renderer.createListField(field, getEntryValue(field.getName()), field.getListValues());
                    view.setEnabled(false);
                } else {
                    view = renderer.createReadOnlyField(field.getDescription(), field.getCaption(), readOnlyValue,
                            field.getName(), field.getType());
                }
            } else if (field.getDisplayType() == DisplayType.MANDATORY || field.getDisplayType() == DisplayType.INPUT) {

                // Unlike the read-only branch, there is no null check here, so input fields must
                // always carry a list, which may be empty.
                if (field.getListValues().size() > 0) { // список

                    view = renderer.createListField(field, getEntryValue(field.getName()), field.getListValues());

                } else {
                    // поле с маской (или для номера карты) либо обычное поле

                    if (((!TextUtils.isEmpty(field.getMask())) && (!TextUtils.isEmpty(field.getDefinitions()))) ||
                            TextUtils.equals(field.getDirType(),
                                    "cardNumberScan")) {
                        view = renderer.createMaskedInput(field, getEntryValue(field.getName()));
                    } else {
                        view = renderer.createTextField(field, getEntryValue(field.getName()));
                    }
                }
            }

            if (view != null) {
                inputFields.add(view);
            }
        }

        renderer.showFields(inputFields);
    }

    private void renderMessages() {

        List<Message> messages = document.getMessages();

        if (messages.size() > 0) {
            renderer.showMessages(messages);
        }
    }

    /**
     * Получение заголовка формы.
     *
     * @return Заголовок формы
     */

    public String getTitle() {
        return title;
    }

    /**
     * Обновление данных документа.
     *
     * @param doc Новый документ
     */

    public void updateDocument(final PaymentDocument doc) {

        // The order matters here: the document must be assigned before getEntryValue reads it, and
        // the title must be taken from the constructor id before serviceId is overwritten below.
        this.document = doc;

        if (TextUtils.isEmpty(title)) {
            title = serviceId;
        }

        // Only the first document replaces serviceId, with its SERVICE_ID entry, which may be
        // null. Later submits report initialLoad as false.
        if (initialLoad) {
            initialLoad = false;
            // При первичной загрузке запомним идентификатор услуги из документа
            serviceId = getEntryValue("SERVICE_ID");
        }

        // The confirmation callback fires before the form is redrawn.
        if (doc.getResult() == Result.CONFIRMATION) {
            listener.showConfirmation(getDocumentId());
        }

        renderControls();
        renderFields();
        renderMessages();
    }

    /**
     * Отправка документа на обработку без дополнительных параметров.
     */

    public void submit() {
        submitWithEntries(new HashMap<>(), null);
    }

    /**
     * Отправка документа на обработку с заданными параметрами.
     *
     * @param documentEntries параметры отправки
     * @param action          действие отправки
     */

    public void submitWithEntries(Map<String, String> documentEntries, final String action) {

        // Current entries are overlaid with the caller's entries, so caller values win on equal
        // keys.
        Map<String, String> entries = new HashMap<>();

        for (DocumentEntry documentEntry : document.getDocument().getEntry()) {
            entries.put(documentEntry.getKey(), documentEntry.getValue());
        }

        entries.putAll(documentEntries);

        // добавление параметров в документ
        document.getDocument().getEntry().clear();
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            // The merged entries replace the existing list, so each key appears once and
            // getEntryValue returns the current value.
            document.getDocument().getEntry().add(new DocumentEntry(entry.getKey(), entry.getValue()));
        }

        listener.submitDocument(action, serviceId, initialLoad, document.getDocument().getEntry());
    }

    /**
     * Обработчик событий формы оплаты.
     */

    public interface FormListener {

        /**
         * Обработка отправки данных на сервер.
         *
         * @param action      действие, отправляемое на сервер
         * @param id          идентификатор услуги
         * @param initialLoad признак первичной загрузки
         * @param entries     параметры отправки данных
         */

        void submitDocument(String action, String id, boolean initialLoad, List<DocumentEntry> entries);

        /**
         * Вызывается, когда документ требует подтверждения.
         *
         * @param id идентификатор документа
         */

        void showConfirmation(String id);
    }

    /**
     * Интерфейс для отображения формы оплаты.
     */

    public interface FormRenderer {

        /**
         * Создание поля для контрола.
         *
         * @param label               Надпись на кнопке
         * @param action              Действие на кнопке
         * @param disableVerification Отключить ли проверку при нажатии
         * @return Кнопка
         */

        View createButton(String label, String action, boolean disableVerification);

        /**
         * Создание текстового поля для ввода.
         *
         * @param field Поле документа
         * @param value Значение поля
         * @return Текстовое поле
         */

        View createTextField(DocumentField field, String value);

        /**
         * Создание текстового поля с маской для ввода.
         *
         * @param field Поле документа
         * @param value Значение поля
         * @return Текстовое поле с маской
         */

        View createMaskedInput(DocumentField field, String value);

        /**
         * Создание списка для выбора из значений.
         *
         * @param field  Поле документа
         * @param value  Значение поля
         * @param values Возможные значения
         * @return Список
         */

        View createListField(DocumentField field, String value, List<DocumentListValue> values);

        /**
         * Создание поля только для чтения.
         *
         * @param label Описание
         * @param name  Заголовок
         * @param value Значение
         * @param title Имя поля
         * @param type  Тип поля
         * @return Поле только для чтения
         */

        View createReadOnlyField(String label, String name, String value, String title, DocumentFieldType type);

        /**
         * Создание поля согласия с правилами.
         *
         * @param html Заголовок поля
         * @param value Текущее значение
         * @param trueValue Значение для выбора
         * @param falseValue Или не выбора
         * @param url  Адрес правил
         * @param field Имя поля
         * @param enabled Признак доступности
         * @return Поле согласия с правилами
         */

        View createRulesField(String html, String value, String trueValue, String falseValue, String url, String field, boolean enabled);

        /**
         * Создание списка для выбора счета.
         *
         * @param caption Заголовок поля
         * @param value Значение
         * @param field Имя поля
         * @return Поле для выбора счета
         */

        View createAccountField(String caption, String value, String field);

        /**
         * Отображение сообщений документа.
         *
         * @param message Сообщения
         */

        void showMessages(final List<Message> message);

        /**
         * Отображение кнопок на форме.
         *
         * @param buttons Коллекция кнопок
         */

        void showControls(final List<View> buttons);

        /**
         * Отображение полей на форме.
         *
         * @param fields Коллекция полей
         */

        void showFields(final List<View> fields);
    }
}
