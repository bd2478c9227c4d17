package com.torbeRel.util;

/**
 * The kind of connection the splash found before offering a download.
 */
public enum NetworkType {
   NETWORN_WIFI,
   NETWORN_NONE,
   AVAILABLE,
   TWO_G,
   THREE_G
}
