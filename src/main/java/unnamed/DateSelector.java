package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.util.Pair;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Collection;

/**
 * A strategy for selecting dates.
 *
 * @param <S> the type of the selection.
 */
public interface DateSelector<S> extends Parcelable {

    /**
     * Returns a view allowing the user to modify the selection.
     *
     * @param layoutInflater             a {@link LayoutInflater} to inflate the view.
     * @param viewGroup                  the parent view group.
     * @param bundle                     a {@link Bundle} with saved state, if any.
     * @param constraintsBuilder         the calendar constraints.
     * @param onSelectionChangedListener a {@link SelectionChangedListener} that should be notified
     *                                   of selection changes.
     * @return a view for editing the selection.
     */
    View createEditorView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle bundle,
            CalendarConstraints constraintsBuilder,
            SelectionChangedListener<S> onSelectionChangedListener);

    /**
     * Returns the default theme resource id for this selector.
     */
    int getDefaultThemeResId(Context context);

    /**
     * Returns the current selection.
     */
    S getSelection();

    /**
     * A collection of the selected dates.
     */
    Collection<Long> getSelectedDays();

    /**
     * A collection of the selected date ranges, represented as {@link Pair}s.
     */
    Collection<Pair<Long, Long>> getSelectedRanges();

    /**
     * Returns a formatted {@link String} description of the selected dates associated with this
     * {@link DateSelector}.
     */
    String getSelectionDescription(Context context);

    /**
     * Whether the selection made is to be considered complete (valid).
     */
    boolean isSelectionComplete();

    /**
     * Selects the given date.
     *
     * @param date a date in milliseconds
     */
    void selectDate(long date);
}
