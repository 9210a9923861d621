/*
 * Describes one localized UI label entry: control identifiers, placeholder, text, title, error
 * message, language code, last-updated stamp and module id. Each field is a String with a plain
 * getter and setter pair, so no id format, language code or date format is checked here.
 */
package com.solsavo.scm_milpitas.dataset;

public class Labeldataset {
    /**
     * Both ControlGuId and ControlId are stored, and nothing here ties one to the other or
     * requires either to be set.
     */
    private String ControlGuId;
    private String ControlId;
    private String ControlPlaceHolder;
    private String ControlText;
    private String ControlTitle;
    private String ErrorMessage;
    /**
     * LanguageCode and LastUpdated are free text, so comparing or ordering entries by them depends
     * on the string form the caller stores.
     */
    private String LanguageCode;
    private String LastUpdated;
    private String ModuleGuId;

    public String getControlGuId() {
        return ControlGuId;
    }

    public void setControlGuId(String controlGuId) {
        ControlGuId = controlGuId;
    }

    public String getControlId() {
        return ControlId;
    }

    public void setControlId(String controlId) {
        ControlId = controlId;
    }

    public String getControlPlaceHolder() {
        return ControlPlaceHolder;
    }

    public void setControlPlaceHolder(String controlPlaceHolder) {
        ControlPlaceHolder = controlPlaceHolder;
    }

    public String getControlText() {
        return ControlText;
    }

    public void setControlText(String controlText) {
        ControlText = controlText;
    }

    public String getControlTitle() {
        return ControlTitle;
    }

    public void setControlTitle(String controlTitle) {
        ControlTitle = controlTitle;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getLastUpdated() {
        return LastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        LastUpdated = lastUpdated;
    }

    public String getModuleGuId() {
        return ModuleGuId;
    }

    public void setModuleGuId(String moduleGuId) {
        ModuleGuId = moduleGuId;
    }
}
