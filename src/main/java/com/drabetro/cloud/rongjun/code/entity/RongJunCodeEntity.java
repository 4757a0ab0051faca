/*
 * Plain bean for a code record with a name, a number and a url. Its setters let JSON be parsed
 * into it, for example when this class is passed to requestRongJunQRCode.
 */
package com.drabetro.cloud.rongjun.code.entity;

public class RongJunCodeEntity {
    private String name;
    private String number;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
