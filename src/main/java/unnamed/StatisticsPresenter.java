/*
 * Presents spending statistics in a list view. refresh shows loading and pings the server, and
 * only a successful ping calls loadStatistics. loadStatistics builds a Model from the view's dates
 * and account ids and runs a background task with it. Each task reports to the view: the
 * statistics, an empty state, or a detail dialog with the failure message. start binds the view's
 * listeners before the first refresh.
 */
package unnamed;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.pfm.Model;
import com.renteto.isimplemobile.model.pfm.PingResult;
import com.renteto.isimplemobile.model.pfm.Statistic;

import java.util.List;

public class StatisticsPresenter {

    private PfmListView view;
    private MyApplication app;
    private Model model;

    public StatisticsPresenter(PfmListView view) {
        this.app = MyApplication.getInstance();
        this.view = view;
    }

    public void loadStatistics() {
        fillModel();
        // fillModel runs first so the task uses the view's current dates and products.
        statisticsTask = new StatisticsTask(app.createRequest(), view.createDataSource(),
                new OnCompleteListener<List<Statistic>>() {
                    @Override
                    public void onComplete(TaskResult<List<Statistic>> result) {
                        // A successful call that returns no items shows the empty state instead of
                        // an empty list.
                        if (result.isSuccess()) {
                            if (result.getResult().size() > 0) {
                                view.showStatistics(result.getResult());
                            } else {
                                view.showEmptyStatistics();
                            }
                        } else {
                            view.showDetailDialog(result.getMessage());
                        }
                    }
                });
        // The model travels as the single vararg and is read back as models[0] in the task.
        statisticsTask.execute(model);
    }

    private void fillModel() {
        model = new Model();
        model.setBeginDate(view.getStartDate());
        model.setEndDate(view.getEndDate());
        model.setProducts(view.getAccountIds());
    }

    /**
     * Binds the view's controls, then loads the statistics of its period.
     */
    public void start() {
        view.bindListeners();
        refresh();
    }

    public void refresh() {
        view.showLoading();
        pingServer();
    }

    private PingTask pingTask;
    private StatisticsTask statisticsTask;

    // Checks the server first and loads the statistics only if it answers successfully
    public void pingServer() {
        pingTask = new PingTask(app.createRequest(), view.createDataSource(),
                new OnCompleteListener<PingResult>() {
                    @Override
                    public void onComplete(TaskResult<PingResult> result) {
                        // There are two failure levels: the task itself failing, or the server
                        // answering with an unsuccessful ping. Each shows its own message.
                        if (result.isSuccess()) {
                            PingResult pr = result.getResult();
                            if (pr.isSuccess()) {
                                loadStatistics();
                            } else {
                                view.showDetailDialog(pr.getMessage());
                            }
                        } else {
                            view.showDetailDialog(result.getMessage());
                        }
                    }
                });
        pingTask.execute();
    }

    /**
     * Loads the spending statistics for the model's period and products.
     */
    private static class StatisticsTask extends AsyncLoadTask<Model, Void, List<Statistic>> {
        StatisticsTask(BankApi api, ProgressView progressView, OnCompleteListener<List<Statistic>> listener) {
            super(api, progressView, listener);
        }

        @Override
        protected TaskResult<List<Statistic>> loadInBackground(Model... models) {
            // Wraps the API's statistics list in a TaskResult for the listener.
            return new TaskResult<>(bankApi.getStatistics(models[0]));
        }
    }
}
