/*
 * A reason for a card action, offered as a SelectableValue: the label is the caption, the value is
 * the code, and the description is passed through unchanged.
 */
package com.renteto.isimplemobile.model;

public class CardActionReason implements SelectableValue {

    private String caption;
    private String code;
    /**
     * Has a getter but no setter, unlike caption, code and id.
     */
    private String description;
    private Long id;

    public final String getCaption() {
        return this.caption;
    }

    public final String getCode() {
        return this.code;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    public final Long getId() {
        return this.id;
    }

    @Override
    public String getLabel() {
        return this.caption;
    }

    /**
     * The code serves as the selection value, so two reasons with the same code share one value;
     * id plays no part in selection.
     */
    @Override
    public String getValue() {
        return this.code;
    }

    public final void setCaption(String value) {
        this.caption = value;
    }

    public final void setCode(String value) {
        this.code = value;
    }

    public final void setId(Long value) {
        this.id = value;
    }
}
