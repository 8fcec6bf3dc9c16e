/*
 * Concrete NameValuePair whose constructors just pass name and value to the parent.
 */
package com.alletia.pukonodroid.objects;

public class BasicNameValuePair extends NameValuePair {
    public BasicNameValuePair (String name, String value) {
        super(name, value);
    }

    public BasicNameValuePair () {
    }
}
