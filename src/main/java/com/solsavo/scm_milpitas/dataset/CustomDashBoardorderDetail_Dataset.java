/*
 * Holds one dashboard entry: an order string plus weather details such as the date, humidity
 * readings, Fahrenheit temperatures, an icon, a city name and an icon URL. It can be created empty
 * and filled through setters, or created from a JSON object whose keys match the field names.
 * Every value is kept as a string, with no numeric parsing.
 */
package com.solsavo.scm_milpitas.dataset;

import org.json.JSONObject;

public class CustomDashBoardorderDetail_Dataset {
    /**
     * order is the only field with a default; the weather fields stay null when the no-argument
     * constructor is used.
     */
    public String order = "";

    // weather
    String WeatherDate;
    String Maxhumidity;
    String Minhumidity;
    String Avehumidity, High_fahrenheit, Low_fahrenheit, Avg_fahrenheit, Icon,CityName,Icon_url;

    public String getHigh_fahrenheit() {
        return High_fahrenheit;
    }

    public void setHigh_fahrenheit(String high_fahrenheit) {
        High_fahrenheit = high_fahrenheit;
    }

    public String getLow_fahrenheit() {
        return Low_fahrenheit;
    }

    public void setLow_fahrenheit(String low_fahrenheit) {
        Low_fahrenheit = low_fahrenheit;
    }

    public String getAvg_fahrenheit() {
        return Avg_fahrenheit;
    }

    public void setAvg_fahrenheit(String avg_fahrenheit) {
        Avg_fahrenheit = avg_fahrenheit;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getIcon_url() {
        return Icon_url;
    }

    public void setIcon_url(String icon_url) {
        Icon_url = icon_url;
    }


    public CustomDashBoardorderDetail_Dataset(){}

    /**
     * A null argument becomes an empty JSONObject, so every weather field becomes "" instead of
     * null. order is not read from the JSON and keeps its "" default.
     */
    public CustomDashBoardorderDetail_Dataset(JSONObject plandetail) {
        if (plandetail == null)
            plandetail = new JSONObject();
        // optString gives "" for an absent key and text for a number, so {"Maxhumidity":80} sets
        // Maxhumidity to "80" and leaves the other weather fields as "".
        WeatherDate = plandetail.optString("WeatherDate");
        Maxhumidity = plandetail.optString("Maxhumidity");
        Minhumidity = plandetail.optString("Minhumidity");
        Avehumidity = plandetail.optString("Avehumidity");
        High_fahrenheit = plandetail.optString("High_fahrenheit");
        Low_fahrenheit = plandetail.optString("Low_fahrenheit");
        Avg_fahrenheit = plandetail.optString("Avg_fahrenheit");
        Icon = plandetail.optString("Icon");
        CityName = plandetail.optString("CityName");
        Icon_url = plandetail.optString("Icon_url");
    }



    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }


    public String getWeatherDate() {
        return WeatherDate;
    }

    public void setWeatherDate(String weatherDate) {
        WeatherDate = weatherDate;
    }

    public String getMaxhumidity() {
        return Maxhumidity;
    }

    public void setMaxhumidity(String maxhumidity) {
        Maxhumidity = maxhumidity;
    }

    public String getMinhumidity() {
        return Minhumidity;
    }

    public void setMinhumidity(String minhumidity) {
        Minhumidity = minhumidity;
    }

    public String getAvehumidity() {
        return Avehumidity;
    }

    public void setAvehumidity(String avehumidity) {
        Avehumidity = avehumidity;
    }
}
