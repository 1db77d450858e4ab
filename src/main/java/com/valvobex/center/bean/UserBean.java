/*
 * Holds the token and age from a login answer, reading missing keys as "" and 0; setAge lets a
 * later real-name check replace the age.
 */
package com.valvobex.center.bean;

import org.json.JSONObject;

public class UserBean {
    private final String token;
    private int age;

    public UserBean(JSONObject login) {
        token = login.optString("token");
        age = login.optInt("age");
    }

    public String getToken() {
        return token;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
