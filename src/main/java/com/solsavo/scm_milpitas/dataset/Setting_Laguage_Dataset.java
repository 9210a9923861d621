/*
 * Holds one language as a code and a description. Both are plain strings that stay null until set
 * and are stored through the setters without any check.
 */
package com.solsavo.scm_milpitas.dataset;

public class Setting_Laguage_Dataset {
    private String LanguageCode;
    private String LanguageDescription;

    public String getLanguageCode() {
        return LanguageCode;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public String getLanguageDescription() {
        return LanguageDescription;
    }

    public void setLanguageDescription(String languageDescription) {
        LanguageDescription = languageDescription;
    }
}
