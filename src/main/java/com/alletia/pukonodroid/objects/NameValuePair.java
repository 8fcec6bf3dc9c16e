package com.alletia.pukonodroid.objects;

/**
 * A name and a value sent as one form field of a web-service request.
 */
public class NameValuePair {

    private String name;
    private String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public NameValuePair() {
        this("", "");
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
