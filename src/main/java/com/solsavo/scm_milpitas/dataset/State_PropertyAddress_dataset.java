/*
 * Pairs a state ID with a state name, both strings stored as given and null until their setters
 * are called.
 */
package com.solsavo.scm_milpitas.dataset;

public class State_PropertyAddress_dataset {
    private String StateId;
    private String StateName;

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
