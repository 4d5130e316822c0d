/*
 * Stand-in for the interface that Realm's annotation processor generates for PushMessageModel:
 * Realm's native engine cannot run under Robolectric, so data is kept in memory only. The accessors
 * of the model's fields.
 */
package io.realm;

import java.util.Date;

public interface com_renteto_isimplemobile_model_pushnotify_PushMessageModelRealmProxyInterface {
    String realmGet$caption();

    void realmSet$caption(String value);

    Date realmGet$date();

    void realmSet$date(Date value);

    String realmGet$description();

    void realmSet$description(String value);

    boolean realmGet$isReaded();

    void realmSet$isReaded(boolean value);

    boolean realmGet$isSelected();

    void realmSet$isSelected(boolean value);
}
