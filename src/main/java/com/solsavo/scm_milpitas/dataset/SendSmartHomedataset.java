package com.solsavo.scm_milpitas.dataset;

/**
 * Collects settings for home devices, covering lighting, refrigerator, jacuzzi, TV, washing,
 * schedules and temperatures, in one object of eighteen strings. Each setter stores its argument
 * and each getter returns it with no defaults, ranges or checks, so values never set remain null.
 * Nothing here ties LoadType or Mode to the fields that apply, so callers choose which values to
 * fill for a given device.
 */
public class SendSmartHomedataset {
    /**
     * Brightness and the temperature fields are text, not numbers, so any valid range must be
     * enforced by whoever sets them.
     */
    private String Brightness;
    private String DayId;
    private String FreezerTemp;
    private String FridgeTemp;
    /**
     * IsActive, JacuzziAuto, JacuzziLight and RefrigeratorLight are strings, not booleans, so
     * their on or off meaning depends on the text the caller writes, and null is possible.
     */
    private String IsActive;
    private String JacuzziAuto;
    private String JacuzziLight;
    private String LoadType;
    private String Mode;
    /**
     * OffTime and OnTime are stored as given, with no check on their format or that one comes
     * before the other.
     */
    private String OffTime;
    private String OnTime;
    private String RefrigeratorLight;
    /**
     * RoomTemparture and Temperature are separate values; setting one leaves the other unchanged.
     */
    private String RoomTemparture;
    private String Temperature;
    private String TemperatureMode;
    private String TvMode;
    private String TypeOfWash;
    private String WaterFilterStatus;

    public String getBrightness() {
        return Brightness;
    }

    public void setBrightness(String brightness) {
        Brightness = brightness;
    }

    public String getDayId() {
        return DayId;
    }

    public void setDayId(String dayId) {
        DayId = dayId;
    }

    public String getFreezerTemp() {
        return FreezerTemp;
    }

    public void setFreezerTemp(String freezerTemp) {
        FreezerTemp = freezerTemp;
    }

    public String getFridgeTemp() {
        return FridgeTemp;
    }

    public void setFridgeTemp(String fridgeTemp) {
        FridgeTemp = fridgeTemp;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getJacuzziAuto() {
        return JacuzziAuto;
    }

    public void setJacuzziAuto(String jacuzziAuto) {
        JacuzziAuto = jacuzziAuto;
    }

    public String getJacuzziLight() {
        return JacuzziLight;
    }

    public void setJacuzziLight(String jacuzziLight) {
        JacuzziLight = jacuzziLight;
    }

    public String getLoadType() {
        return LoadType;
    }

    public void setLoadType(String loadType) {
        LoadType = loadType;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getOffTime() {
        return OffTime;
    }

    public void setOffTime(String offTime) {
        OffTime = offTime;
    }

    public String getOnTime() {
        return OnTime;
    }

    public void setOnTime(String onTime) {
        OnTime = onTime;
    }

    public String getRefrigeratorLight() {
        return RefrigeratorLight;
    }

    public void setRefrigeratorLight(String refrigeratorLight) {
        RefrigeratorLight = refrigeratorLight;
    }

    public String getRoomTemparture() {
        return RoomTemparture;
    }

    public void setRoomTemparture(String roomTemparture) {
        RoomTemparture = roomTemparture;
    }

    public String getTemperature() {
        return Temperature;
    }

    public void setTemperature(String temperature) {
        Temperature = temperature;
    }

    public String getTemperatureMode() {
        return TemperatureMode;
    }

    public void setTemperatureMode(String temperatureMode) {
        TemperatureMode = temperatureMode;
    }

    public String getTvMode() {
        return TvMode;
    }

    public void setTvMode(String tvMode) {
        TvMode = tvMode;
    }

    public String getTypeOfWash() {
        return TypeOfWash;
    }

    public void setTypeOfWash(String typeOfWash) {
        TypeOfWash = typeOfWash;
    }

    public String getWaterFilterStatus() {
        return WaterFilterStatus;
    }

    public void setWaterFilterStatus(String waterFilterStatus) {
        WaterFilterStatus = waterFilterStatus;
    }
}
