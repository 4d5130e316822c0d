/*
 * Drives a confirmation screen: startConfirmation checks the view's two dates and selected item,
 * then runs a ConfirmationTask2 whose data fills the shared UserData builder and the
 * ConfirmationPresenter2 flow. ensureUserInfo runs a UserInfoTask until one load succeeds. Task
 * failures go to the view's showError, and cancelRequests stops whichever tasks were started.
 */
package unnamed;

import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.model.confirmation.ConfirmationData;

import java.util.Date;

public class ConfirmationPresenter {
  private final ConfirmationView view;
  private final BankApi api = MyApplication.getInstance().createRequest();
  /**
   * The same UserData instance is handed to the flow in the constructor, so values set on it here
   * are seen by the flow.
   */
  private final ConfirmationPresenter2.UserData builder;
  private ConfirmationPresenter2 flow;

  private boolean userInfoLoaded;

  private UserInfoTask userInfoTask;
  private ConfirmationTask2 confirmationTask;

  public ConfirmationPresenter(ConfirmationView view) {
    this.view = view;
    this.builder = new ConfirmationPresenter2.UserData();
    this.flow = new ConfirmationPresenter2(this.builder, this.view);
  }

  /**
   * Fill the user data first, then set the info, so the code the user enters is checked for the
   * new document.
   */
  private void applyConfirmation(ConfirmationData data) {
    this.builder.setIdText(data.getDocument().getId());
    this.builder.setEnabled(true);
    this.flow.setInfo(data.getConfirmationInfo());
  }

  private void loadUserInfo() {
    this.userInfoTask = new UserInfoTask(api, this.view.getContext(), result -> this.onUserInfoResult(result));
    this.userInfoTask.execute();
  }

  /**
   * Each call makes a new task and replaces the field, so cancelRequests reaches only the most
   * recent confirmation task.
   */
  private void loadConfirmation(String id, Date startDate, Date endDate) {
    this.confirmationTask = new ConfirmationTask2(api, this.view.getContext(), result -> this.onConfirmationResult(result));
    this.confirmationTask.execute(new ConfirmationTask2.ConfirmationParams(id, startDate, endDate));
  }

  private void onUserInfoResult(TaskResult result) {
    if (result.isSuccess()) {
      this.view.showDetails(((UserInfoTask.UserInfoResult) result.getResult()).getDetails());
      this.view.showEmail(((UserInfoTask.UserInfoResult) result.getResult()).getUser().getEmail());

      // Set only on success, so after an error the next ensureUserInfo call starts a new load.
      this.userInfoLoaded = true;
    } else {
      this.view.showError(result.getMessage());
    }
  }

  private void onConfirmationResult(TaskResult result) {
    if (result.isSuccess()) {
      this.applyConfirmation((ConfirmationData) result.getResult());
    } else {
      this.view.showError(result.getMessage());
    }
  }

  public ConfirmationPresenter2 getFlow() {
    return flow;
  }

  /**
   * Either field stays null until its load has been started once.
   */
  public void cancelRequests() {
    if (this.confirmationTask != null) {
      this.confirmationTask.cancel(true);
    }
    if (this.userInfoTask != null) {
      this.userInfoTask.cancel(true);
    }
  }

  public void startConfirmation() {
    Date dateFrom = this.view.getDateFrom();
    Date dateTo = this.view.getDateTo();

    // The checks run in this order and stop at the first gap; for example, with both dates
    // missing, only the dateFrom message appears.
    if (dateFrom == null) {
      this.view.showDateFromRequired();
    } else if (dateTo == null) {
      this.view.showDateToRequired();
    } else if (this.view.getSelectedItem() == null) {
      this.view.showItemRequired();
    } else {
      loadConfirmation(this.view.getSelectedItem().getId(), dateFrom, dateTo);
    }
  }

  public void ensureUserInfo() {
    if (!this.userInfoLoaded) {
      this.loadUserInfo();
    }
  }
}
