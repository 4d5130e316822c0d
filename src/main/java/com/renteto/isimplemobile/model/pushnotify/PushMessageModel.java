/*
 * Stores a push message as a Realm object with a caption, a date, a description, and read and
 * selected flags. Each public getter and setter goes through a realmGet$ or realmSet$ accessor,
 * which here only touches the field. Realm's proxy subclass overrides these accessors to work on
 * the stored record, so code should go through the accessors rather than the fields. Gson maps the
 * two flags under the names readed and selected.
 */
package com.renteto.isimplemobile.model.pushnotify;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Required;
import io.realm.com_renteto_isimplemobile_model_pushnotify_PushMessageModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Push message model.
 */
public class PushMessageModel extends RealmObject
        implements com_renteto_isimplemobile_model_pushnotify_PushMessageModelRealmProxyInterface {

    @Required
    private String caption;

    @Required
    private Date date;

    @Required
    private String description;

    @SerializedName("readed")
    private boolean isReaded;

    @SerializedName("selected")
    private boolean isSelected;

    public PushMessageModel() {
        // A managed proxy needs its object context injected before any accessor runs. A plain
        // unmanaged instance skips this step and uses its own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Date getDate() {
        return realmGet$date();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getCaption() {
        return realmGet$caption();
    }

    public boolean isSelected() {
        return realmGet$isSelected();
    }

    public boolean isReaded() {
        return realmGet$isReaded();
    }

    public void setCaption(String str) {
        realmSet$caption(str);
    }

    public void setDate(Date date) {
        realmSet$date(date);
    }

    public void setDescription(String str) {
        realmSet$description(str);
    }

    public void setReaded(boolean z) {
        realmSet$isReaded(z);
    }

    public void setSelected(boolean z) {
        realmSet$isSelected(z);
    }

    @Override
    public String realmGet$caption() {
        return caption;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public boolean realmGet$isReaded() {
        return isReaded;
    }

    @Override
    public boolean realmGet$isSelected() {
        return isSelected;
    }

    @Override
    public void realmSet$caption(String str) {
        caption = str;
    }

    @Override
    public void realmSet$date(Date date) {
        this.date = date;
    }

    @Override
    public void realmSet$description(String str) {
        description = str;
    }

    @Override
    public void realmSet$isReaded(boolean z) {
        isReaded = z;
    }

    @Override
    public void realmSet$isSelected(boolean z) {
        isSelected = z;
    }
}
