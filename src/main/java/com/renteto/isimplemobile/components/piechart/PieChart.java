/*
 * Draws a square pie inside the view from angles and colours that setItems computes and writes
 * onto each item object. onDraw only reads those stored values, so no wedge shows until setItems
 * has run, and an empty list draws nothing.
 */
package com.renteto.isimplemobile.components.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renteto.isimplemobile.model.pfm.PieChartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart of the personal-finance statistics: each item gets a sector by its share of the total
 * amount. setItems fills in each item's colour, percentage and angles, so a list beside the chart
 * can show the same colours and shares.
 */
public class PieChart extends View {
    /**
     * Colours go by list position and repeat in a cycle, so the item at index 9 gets the first
     * colour again.
     */
    private static final int[] COLORS = {
            Color.parseColor("#1E88E5"), Color.parseColor("#43A047"), Color.parseColor("#FB8C00"),
            Color.parseColor("#8E24AA"), Color.parseColor("#E53935"), Color.parseColor("#00ACC1"),
            Color.parseColor("#FDD835"), Color.parseColor("#6D4C41"), Color.parseColor("#546E7A")};

    private final List<PieChartItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: amounts 30 and 10 give a total of 40, shares of 0.75 and 0.25, percentages of 75
     * and 25, and angles of 0 to 270 and 270 to 360. A total of 0 makes every share 0 and every
     * wedge sweep 0 degrees.
     */
    public void setItems(List<? extends PieChartItem> newItems) {
        items.clear();
        items.addAll(newItems);
        double total = 0;
        for (PieChartItem item : items) {
            total += item.getAmount();
        }
        float angle = 0;
        for (int i = 0; i < items.size(); i++) {
            PieChartItem item = items.get(i);
            double share = total != 0 ? item.getAmount() / total : 0;
            item.setColor(COLORS[i % COLORS.length]);
            item.setPercentAmount(share * 100);
            item.setStartAngle(angle);
            angle += (float) (share * 360);
            item.setEndAngle(angle);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height defaults to half the width. An exact height spec from the parent replaces it,
        // and an at-most spec caps it.
        setMeasuredDimension(width, resolveSize(width / 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pie's side is the smaller padded dimension, and the square is then centred in the
        // whole view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        bounds.set(left, top, left + size, top + size);
        for (PieChartItem item : items) {
            paint.setColor(item.getColor());
            // Subtracting 90 moves angle 0 from the canvas's 3 o'clock position to 12 o'clock.
            // With useCenter set to true, each arc closes into a wedge.
            canvas.drawArc(bounds, item.getStartAngle() - 90, item.getEndAngle() - item.getStartAngle(), true, paint);
        }
    }
}
