/*
 * Holds the drawing state of one pie slice: amount, share as percentAmount, start and end angles,
 * color, highlight and an Android Shader. The class has no logic of its own. Item and Statistic
 * add Serializable, but this class does not, so Java serialization skips these fields; on
 * deserialization they are reset by this class's no-argument constructor.
 */
package com.renteto.isimplemobile.model.pfm;

import android.graphics.Shader;

/**
 * Pie chart item.
 */
public class PieChartItem {

    private double amount;
    private int color;
    private float endAngle;
    private int highlight;
    private double percentAmount;
    private Shader shader;
    private float startAngle;

    public final double getAmount() {
        return amount;
    }

    public final int getColor() {
        return color;
    }

    public final float getEndAngle() {
        return endAngle;
    }

    public final int getHighlight() {
        return highlight;
    }

    public final double getPercentAmount() {
        return percentAmount;
    }

    public final Shader getShader() {
        return shader;
    }

    public final float getStartAngle() {
        return startAngle;
    }

    public final void setAmount(double d) {
        amount = d;
    }

    public final void setColor(int i) {
        color = i;
    }

    public final void setEndAngle(float f) {
        endAngle = f;
    }

    public final void setHighlight(int i) {
        highlight = i;
    }

    public final void setPercentAmount(double d) {
        percentAmount = d;
    }

    public final void setShader(Shader shader) {
        this.shader = shader;
    }

    public final void setStartAngle(float f) {
        startAngle = f;
    }
}
