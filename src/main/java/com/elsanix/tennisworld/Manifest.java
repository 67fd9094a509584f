/*
 * Declares one string constant naming the app's JPUSH_MESSAGE permission.
 */
package com.elsanix.tennisworld;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.elsanix.tennisworld.permission.JPUSH_MESSAGE";
  }
}
