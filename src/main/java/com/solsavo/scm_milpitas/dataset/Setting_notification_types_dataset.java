/*
 * Holds one account notification type: its name, its ID, an email-or-phone value and a notify
 * flag. All four are strings that stay null until their setters run and are stored exactly as
 * given.
 */
package com.solsavo.scm_milpitas.dataset;

public class Setting_notification_types_dataset {
    private String AccountNotificationType;
    private String AccountNotificationTypeID;
    private String EmailORPhone;
    /**
     * The notify flag is kept as text, not a boolean, so whoever reads it compares the string
     * itself; nothing here parses or checks it.
     */
    private String IsNotify;

    public String getAccountNotificationType() {
        return AccountNotificationType;
    }

    public void setAccountNotificationType(String accountNotificationType) {
        AccountNotificationType = accountNotificationType;
    }

    public String getAccountNotificationTypeID() {
        return AccountNotificationTypeID;
    }

    public void setAccountNotificationTypeID(String accountNotificationTypeID) {
        AccountNotificationTypeID = accountNotificationTypeID;
    }

    public String getEmailORPhone() {
        return EmailORPhone;
    }

    public void setEmailORPhone(String emailORPhone) {
        EmailORPhone = emailORPhone;
    }

    public String getIsNotify() {
        return IsNotify;
    }

    public void setIsNotify(String isNotify) {
        IsNotify = isNotify;
    }
}
