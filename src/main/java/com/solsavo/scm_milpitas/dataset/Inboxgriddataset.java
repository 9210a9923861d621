/*
 * Represents one row of an inbox list: message id, sender, subject, body, creation date, read and
 * saved markers, attachment, message count and placeholder name, all as strings. Checked is the
 * only boolean field. It starts false on a new instance and changes only through setChecked, while
 * the string fields start null until set.
 */
package com.solsavo.scm_milpitas.dataset;

public class Inboxgriddataset {
    private String Attachment;
    private String CreatedDate;
    private String IsRead;
    private String IsSaved;
    private String MailFrom;
    private String MessageBody;
    /**
     * MessageCount is a String, so counting or comparing it numerically requires parsing by the
     * caller, which fails on null or non-numeric text.
     */
    private String MessageCount;
    private String MessageId;
    private String PlaceHolderName;
    private String Subject;
    /**
     * Starts false because it is a primitive boolean; its getter uses the isChecked form, not
     * getChecked.
     */
    private boolean Checked;

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        IsRead = isRead;
    }

    public String getIsSaved() {
        return IsSaved;
    }

    public void setIsSaved(String isSaved) {
        IsSaved = isSaved;
    }

    public String getMailFrom() {
        return MailFrom;
    }

    public void setMailFrom(String mailFrom) {
        MailFrom = mailFrom;
    }

    public String getMessageBody() {
        return MessageBody;
    }

    public void setMessageBody(String messageBody) {
        MessageBody = messageBody;
    }

    public String getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(String messageCount) {
        MessageCount = messageCount;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getPlaceHolderName() {
        return PlaceHolderName;
    }

    public void setPlaceHolderName(String placeHolderName) {
        PlaceHolderName = placeHolderName;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }
}
