/*
 * Holds one customer car entry with its id, display name and a status, all plain strings; the
 * status is not interpreted here, so any value the setter receives is kept as is.
 */
package com.solsavo.scm_milpitas.dataset;

public class Electric_Vehicle_Carlist_Dataset {
    private String CustomerCarId;
    private String CustomerCarName;
    private String Status;

    public String getCustomerCarId() {
        return CustomerCarId;
    }

    public void setCustomerCarId(String customerCarId) {
        CustomerCarId = customerCarId;
    }

    public String getCustomerCarName() {
        return CustomerCarName;
    }

    public void setCustomerCarName(String customerCarName) {
        CustomerCarName = customerCarName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
