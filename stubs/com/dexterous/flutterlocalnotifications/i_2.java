// Stands in for flutter_local_notifications' foreground-service start parameter (a Serializable), named by BundleIntentHelper.
package com.dexterous.flutterlocalnotifications;

public class i_2 implements java.io.Serializable {
}
