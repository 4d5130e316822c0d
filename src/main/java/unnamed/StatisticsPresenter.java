package unnamed;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.pfm.Model;
import com.renteto.isimplemobile.model.pfm.PingResult;
import com.renteto.isimplemobile.model.pfm.Statistic;

import java.util.List;

/**
 * refresh shows loading, then pings the server, and loads statistics only after a successful ping.
 */
public class StatisticsPresenter {

    private StatisticsView view;
    private MyApplication app;
    private Model model;

    public StatisticsPresenter(StatisticsView view) {
        this.app = MyApplication.getInstance();
        this.view = view;
    }

    /**
     * The model is rebuilt from the view on every call so that the request uses the current dates
     * and products. Success with an empty list shows the empty state instead.
     */
    public void loadStatistics() {
        fillModel();
        statisticsTask = new StatisticsTask(app.getApiClient(), view.getHost(),
                new OnCompleteListener<List<Statistic>>() {
                    @Override
                    public void onComplete(TaskResult<List<Statistic>> result) {
                        if (result.isSuccess()) {
                            if (result.getResult().size() > 0) {
                                view.showStatistics(result.getResult());
                            } else {
                                view.showEmptyStatistics();
                            }
                        } else {
                            view.showError(result.getMessage());
                        }
                    }
                });
        statisticsTask.execute(model);
    }

    private void fillModel() {
        model = new Model();
        model.setBeginDate(view.getBeginDate());
        model.setEndDate(view.getEndDate());
        model.setProducts(view.getProducts());
    }

    /**
     * Only this entry point calls showLoading. Calling loadStatistics directly skips it.
     */
    public void refresh() {
        view.showLoading();
        pingServer();
    }

    private PingTask pingTask;
    private StatisticsTask statisticsTask;

    // Checks the server first and loads the statistics only if it answers successfully
    public void pingServer() {
        pingTask = new PingTask(app.getApiClient(), view.getHost(),
                new OnCompleteListener<PingResult>() {
                    @Override
                    public void onComplete(TaskResult<PingResult> result) {
                        // Two separate failures are possible: the request itself, or a ping the
                        // server answers as unsuccessful. Each goes to showError with its own
                        // message.
                        if (result.isSuccess()) {
                            PingResult pr = result.getResult();
                            if (pr.isSuccess()) {
                                loadStatistics();
                            } else {
                                view.showError(pr.getMessage());
                            }
                        } else {
                            view.showError(result.getMessage());
                        }
                    }
                });
        pingTask.execute();
    }

}
