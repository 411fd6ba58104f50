/*
 * Static state for the whole process: SESSION is one mutable map that the member and rotation
 * screens write and the player reads.
 */
package com.solleto.nfx004freevee.data;

import java.util.HashMap;

/**
 * Values shared by the screens: the session that they write and read, the rotation choices and the
 * player's notification ID.
 */
public class Globals {
  public static final HashMap<String, String> SESSION = new HashMap<>();
  public static final String[] rotations = {"C2R7", "C2R8"};
  public static final int NOTIFICATION_ID = 1;
}
