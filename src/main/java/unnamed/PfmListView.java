/*
 * Contract the presenter uses to read the chosen period and account ids, to wire listeners, and to
 * switch the screen between loading, statistics, empty and detail states.
 */
package unnamed;

import com.renteto.isimplemobile.model.pfm.Statistic;

import java.util.Date;
import java.util.List;

/**
 * The personal-finance screen as its presenter sees it: the chosen period and products, and the
 * states it shows (loading, statistics, nothing found, error).
 */
public interface PfmListView {
    Date getStartDate();

    Date getEndDate();

    List<String> getAccountIds();

    ProgressView createDataSource();

    void bindListeners();

    void showLoading();

    void showStatistics(List<Statistic> statisticList);

    void showEmptyStatistics();

    void showDetailDialog(String text);
}
