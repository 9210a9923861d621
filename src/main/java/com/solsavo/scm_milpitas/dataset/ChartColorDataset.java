/*
 * Holds one configuration option and its value as plain strings, tagged with a module name; the
 * option and value have getters, while ModuleName has only a setter.
 */
package com.solsavo.scm_milpitas.dataset;

public class ChartColorDataset {
    private String ConfigOption;
    private String ConfigValue;
    private String ModuleName;

    public String getConfigOption() {
        return ConfigOption;
    }

    public void setConfigOption(String configOption) {
        ConfigOption = configOption;
    }

    public String getConfigValue() {
        return ConfigValue;
    }

    public void setConfigValue(String configValue) {
        ConfigValue = configValue;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }
}
