/*
 * Describes one dashboard module: its position, id, icon number, display name and whether it is
 * active. A new instance starts with position, id and icon at 0, an empty name and active set to
 * true. The public fields and the setters change the same values, so either route can be used.
 */
package com.solsavo.scm_milpitas.dataset;

public class Dashboard_moduleorderdataset {
    public int moduleposition = 0;
    public int moduleID = 0;
    /**
     * Starts as true, so a module counts as active until setIsactive(false) is called or the field
     * is assigned directly.
     */
    public boolean isactive = true;
    public int moduleicon = 0;
    public String modulename = "";

    public int getModuleposition() {
        return moduleposition;
    }

    public void setModuleposition(int moduleposition) {
        this.moduleposition = moduleposition;
    }

    public boolean isIsactive() {
        return isactive;
    }

    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public int getModuleicon() {
        return moduleicon;
    }

    public void setModuleicon(int moduleicon) {
        this.moduleicon = moduleicon;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public int getModuleID() {
        return moduleID;
    }

    public void setModuleID(int moduleID) {
        this.moduleID = moduleID;
    }
}
