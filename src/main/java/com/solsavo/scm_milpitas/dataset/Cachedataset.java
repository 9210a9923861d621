/*
 * Mutable record of cache state for one module: last and next update times, a module code, id and
 * name, and an active flag. All values are strings, so the times are never parsed or compared
 * here.
 */
package com.solsavo.scm_milpitas.dataset;

public class Cachedataset {
    private String LastUpdatedTime;
    private String ModuleCode;
    private String NextUpdatedTime;
    private String IsActiveCache;
    private String ModuleGuId;
    private String ModuleName;

    public String getLastUpdatedTime() {
        return LastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        LastUpdatedTime = lastUpdatedTime;
    }

    public String getModuleCode() {
        return ModuleCode;
    }

    public void setModuleCode(String moduleCode) {
        ModuleCode = moduleCode;
    }

    public String getNextUpdatedTime() {
        return NextUpdatedTime;
    }

    public void setNextUpdatedTime(String nextUpdatedTime) {
        NextUpdatedTime = nextUpdatedTime;
    }

    /**
     * IsActiveCache, ModuleGuId and ModuleName have only setters here, unlike the first three
     * fields; IsActiveCache is text, not a boolean.
     */
    public void setIsActiveCache(String isActiveCache) {
        IsActiveCache = isActiveCache;
    }

    public void setModuleGuId(String moduleGuId) {
        ModuleGuId = moduleGuId;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }
}
