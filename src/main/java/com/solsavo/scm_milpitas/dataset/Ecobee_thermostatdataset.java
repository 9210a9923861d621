/*
 * Groups one thermostat's data: an identifier and name, a runtime part with the actual
 * temperature, a settings part with the Celsius flag, and a list of attached devices. The two
 * nested static classes are plain holders attached through their setters. Every part starts null,
 * so reading the temperature needs a null check on getThermostatRuntime() first.
 */
package com.solsavo.scm_milpitas.dataset;

import java.util.ArrayList;

public class Ecobee_thermostatdataset {
    /**
     * The field shares its name with its type; where Java could read the name as either, it picks
     * the field, while in type positions it still means the nested class.
     */
    private ThermostatRuntime ThermostatRuntime;
    private ThermostatSettings ThermostatSettings;
    private ArrayList<Ecobee_thermostatDevicesdataset> Thermostatdevices;
    private String Identifier;
    private String Name;

    public ThermostatRuntime getThermostatRuntime() {
        return ThermostatRuntime;
    }

    public void setThermostatRuntime(ThermostatRuntime thermostatRuntime) {
        ThermostatRuntime = thermostatRuntime;
    }

    public ThermostatSettings getThermostatSettings() {
        return ThermostatSettings;
    }

    public void setThermostatSettings(ThermostatSettings thermostatSettings) {
        ThermostatSettings = thermostatSettings;
    }

    public ArrayList<Ecobee_thermostatDevicesdataset> getThermostatdevices() {
        return Thermostatdevices;
    }

    public void setThermostatdevices(ArrayList<Ecobee_thermostatDevicesdataset> thermostatdevices) {
        Thermostatdevices = thermostatdevices;
    }

    public void setIdentifier(String identifier) {
        Identifier = identifier;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * The thermostat's "runtime" part.
     */
    public static class ThermostatRuntime {
        private String ActualTemperature;

        public String getActualTemperature() {
            return ActualTemperature;
        }

        public void setActualTemperature(String actualTemperature) {
            ActualTemperature = actualTemperature;
        }
    }

    /**
     * The thermostat's "settings" part.
     */
    public static class ThermostatSettings {
        /**
         * UseCelsius is a string, not a boolean; nothing here converts the temperature by it.
         */
        private String UseCelsius;

        public String getUseCelsius() {
            return UseCelsius;
        }

        public void setUseCelsius(String useCelsius) {
            UseCelsius = useCelsius;
        }
    }
}
