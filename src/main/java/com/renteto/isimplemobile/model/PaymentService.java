/*
 * A Gson-mapped bean describing one payment service: its identity, display text, two image
 * references, provider and parent ids, an enabled flag, a commission and an order number. All four
 * constructors end in the ten-argument one, and each field has a plain getter and setter.
 */
package com.renteto.isimplemobile.model;

import com.google.gson.annotations.SerializedName;

public class PaymentService {
    private double commission;
    private String description;
    private String hoverImage;
    private String id;
    private String image;
    private String name;
    private int orderNumber;
    private String parentId;
    private String providerId;
    /**
     * Mapped to the JSON key "enabled", while the field keeps the is prefix used by isEnabled and
     * setEnabled.
     */
    @SerializedName("enabled")
    private boolean isEnabled;

    /**
     * Leaves every reference field null, isEnabled false, commission 0.0 and orderNumber 0.
     */
    public PaymentService() {
        this(null, null, null, null, null, null, null, false, 0.0d, 0);
    }

    /**
     * Starts from the same empty state as the no-arg constructor and then sets only description.
     */
    public PaymentService(String description) {
        this(null, null, null, null, null, null, null, false, 0.0d, 0);
        this.description = description;
    }

    /**
     * The other three constructors delegate here, so a new field needs its default added to each
     * of those delegating calls.
     */
    public PaymentService(String id, String name, String description, String image, String hoverImage, String providerId, String parentId, boolean isEnabled, double commission, int orderNumber) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.hoverImage = hoverImage;
        this.providerId = providerId;
        this.parentId = parentId;
        this.isEnabled = isEnabled;
        this.commission = commission;
        this.orderNumber = orderNumber;
    }

    /**
     * Takes name, image and hoverImage after the numeric arguments, unlike the main constructor.
     * Description is never set here and stays null from the delegated call.
     */
    public PaymentService(String id, String providerId, String parentId, boolean isEnabled, double commission, int orderNumber, String name, String image, String hoverImage) {
        // Resets everything to defaults first; every field except description is then overwritten
        // below.
        this(null, null, null, null, null, null, null, false, 0.0, 0);
        this.id = id;
        this.providerId = providerId;
        this.parentId = parentId;
        this.isEnabled = isEnabled;
        this.commission = commission;
        this.orderNumber = orderNumber;

        this.name = name;
        this.image = image;
        this.hoverImage = hoverImage;
    }

    /**
     * Commission is returned as the stored double; no rounding or currency handling happens here.
     */
    public final double getCommission() {
        return this.commission;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getHoverImage() {
        return this.hoverImage;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final int getOrderNumber() {
        return this.orderNumber;
    }

    public final String getParentId() {
        return this.parentId;
    }

    public final String getProviderId() {
        return this.providerId;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final void setCommission(double commission) {
        this.commission = commission;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public final void setHoverImage(String hoverImage) {
        this.hoverImage = hoverImage;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public final void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public final void setProviderId(String providerId) {
        this.providerId = providerId;
    }
}
