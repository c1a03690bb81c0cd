/*
 * Contract for saving and reading back a token and a city JSON string.
 */
package com.quatafen.shoptask.http.impl;

public interface IPreferencesHelper {

    void  saveSpToken(String token);

    String getSpToken();

    void  saveSpCityJson(String cityJson);

    String getSpCityJson();
}
