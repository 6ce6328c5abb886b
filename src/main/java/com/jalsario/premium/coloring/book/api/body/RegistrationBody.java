/*
 * Built through setters and written by Gson with each field's name as its JSON key; there are no
 * getters. An int never set goes out as 0, and a string never set stays null and is left out of
 * the JSON by Gson's default.
 */
package com.jalsario.premium.coloring.book.api.body;

/**
 * Body of the login call: the device and the account (Facebook id or other account id).
 */
public class RegistrationBody {
    private int sdkVersion;
    private int versionCode;
    private String deviceName;
    private String locale;
    private String email;
    private String name;
    private String facebookId;
    private String accountId;

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
