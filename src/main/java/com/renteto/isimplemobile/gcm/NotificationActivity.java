package com.renteto.isimplemobile.gcm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renteto.ibank.lexus.R;
import com.renteto.isimplemobile.MyApplication;
import com.renteto.isimplemobile.RootActivity;
import com.renteto.isimplemobile.model.pushnotify.PushMessageModel;

import io.realm.Realm;

import java.util.Date;

import unnamed.RealmProvider;

/**
 * Класс-окно просмотра подробностей Push уведомления
 */
public class NotificationActivity extends androidx.appcompat.app.AppCompatActivity
{
  /**
   * Finds the stored message by its exact date. If none is found, a new empty record is created
   * and marked read, so a null or unmatched date still adds a row.
   */
  private static void markReadInRealm(final Date date, Realm realmInstance)
  {
    PushMessageModel messageModel = realmInstance.where(PushMessageModel.class).equalTo("date",date).findFirst();
    if (messageModel == null) messageModel = realmInstance.createObject(PushMessageModel.class);
    messageModel.setReaded(true);
  }

  private void openRootActivity(DialogInterface dialogInterface)
  {
    // The activity finishes before RootActivity opens, so the back key does not return to the
    // dialog.
    finish();
    Intent intent = new Intent(MyApplication.getInstance(), RootActivity.class);
    startActivity(intent);
  }

  private void markMessageAsRead(final Date date)
  {
    Realm realm = RealmProvider.getRealm();
    if (realm != null)
    {
      realm.executeTransaction(new Realm.Transaction() {
        @Override
        public void execute(@NonNull Realm realm) {
          markReadInRealm(date, realm);
        }
      });
      realm.close();
    }
  }

  @Override
  protected void onCreate(//Метод для генерации окна для тел push уведомлений
    Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // getIntent is never null for a started activity, so this branch always runs, even for
    // launches without push extras.
    if (getIntent() != null)//если передали кроме контекста данные из push уведомления
    {
      String title = getIntent().getStringExtra("title");
      String body = getIntent().getStringExtra("message");
      // This may be null when the activity is opened without the push extras; the lookup in
      // markReadInRealm then matches nothing and a blank record is created.
      Date date = (java.util.Date)getIntent().getSerializableExtra("date");

      markMessageAsRead(date);

      if (TextUtils.isEmpty(title))
        title = MyApplication.getInstance().getString(R.string.app_title);
      if (TextUtils.isEmpty(body))
        body = "";

      androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this,R.style.Dialog);
      // A title longer than 15 characters is moved into the message area under a default heading,
      // and the body goes into a custom view.
      if (title.length() > 15)//Если длина заголовка больше 15 символов
      {
        View messageView =
          getLayoutInflater().inflate(R.layout.dialog_content_notification, null);
        TextView messageViewTextView =
          messageView.findViewById(R.id.dialog_content_notification_message_view);
        messageViewTextView.setText(body);

        builder.setView(messageView);//задаем содержимое диалогового окна
        builder.setTitle(getString(R.string.push_notification_default_title));//устнавливаем заголовок по дефолту
        builder.setMessage(title);//задаем сообщение
      }
      else//иначе просто выставляем параметры на них
      {
        builder.setTitle(title);
        builder.setMessage(body);
      }
      builder.setIcon(R.drawable.logo);
      // Both the close button and cancelling the dialog open RootActivity.
      builder.setPositiveButton(R.string.form_action_close, new DialogInterface.OnClickListener()
      {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
          openRootActivity(dialogInterface);
        }
      });
      builder.setOnCancelListener(new DialogInterface.OnCancelListener()//устанавливаем обработчик для события закрытия диалогового окна
      {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
          openRootActivity(dialogInterface);
        }
      });
      builder.show();

      //Запускаем сервис, который отправит информацию, что сообщение было прочитано
      Intent intent = new Intent(this, NotificationReadService.class);
      intent.setAction(getIntent().getAction());
      // The push extras, when present, are passed on so the service can read the cloud and event
      // ids.
      Bundle extras = getIntent().getExtras();
      if (extras != null)
        intent.putExtras(extras);
      startService(intent);
    }
  }
}
