/*
 * Holds a utility provider's name and ID as public strings with matching getters and setters; both
 * read null until set, and neither is validated.
 */
package com.solsavo.scm_milpitas.dataset;

public class LowIncome_UtilityProvider_Dataset {
    public String UtilityProviderName;
    public String ID;

    public String getUtilityProviderName() {
        return UtilityProviderName;
    }

    public void setUtilityProviderName(String utilityProviderName) {
        UtilityProviderName = utilityProviderName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
