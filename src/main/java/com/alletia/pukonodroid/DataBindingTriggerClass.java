/*
 * Declares a public class with no members and no behaviour.
 */
package com.alletia.pukonodroid;

public class DataBindingTriggerClass {

}
