/*
 * Carries the fields of a single inbox message: sender, recipient, subject, body, creation date,
 * reply and saved markers, and attachment data. Each field is a String whose getter and setter
 * store and return the given reference unchanged, so null or empty values pass through without
 * checks. IsReply and IsSaved are text rather than booleans, so callers must compare them against
 * whatever string form was stored.
 */
package com.solsavo.scm_milpitas.dataset;

public class Inboxdetaildataset {
    /**
     * Attachment and the three attachment fields below it are set independently, and nothing here
     * keeps the type consistent with whichever of the image or PDF names is filled in.
     */
    private String Attachment;
    private String AttachmentImageName;
    private String AttachmentPdfName;
    private String AttachmentType;
    private String CreatedDate;
    private String IsReply;
    private String IsSaved;
    private String MailFrom;
    private String MailTo;
    private String MessageBody;
    private String Subject;

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public String getAttachmentImageName() {
        return AttachmentImageName;
    }

    public void setAttachmentImageName(String attachmentImageName) {
        AttachmentImageName = attachmentImageName;
    }

    public String getAttachmentPdfName() {
        return AttachmentPdfName;
    }

    public void setAttachmentPdfName(String attachmentPdfName) {
        AttachmentPdfName = attachmentPdfName;
    }

    public String getAttachmentType() {
        return AttachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        AttachmentType = attachmentType;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getIsReply() {
        return IsReply;
    }

    public void setIsReply(String isReply) {
        IsReply = isReply;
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

    public String getMailTo() {
        return MailTo;
    }

    public void setMailTo(String mailTo) {
        MailTo = mailTo;
    }

    public String getMessageBody() {
        return MessageBody;
    }

    public void setMessageBody(String messageBody) {
        MessageBody = messageBody;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }
}
