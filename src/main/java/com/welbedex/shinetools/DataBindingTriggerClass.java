/*
 * An empty public class that declares no fields, methods or constructors.
 */
package com.welbedex.shinetools;

public class DataBindingTriggerClass {
}
