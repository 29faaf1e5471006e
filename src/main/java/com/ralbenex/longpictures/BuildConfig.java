package com.ralbenex.longpictures;

/**
 * Build values (no Gradle here to generate them). UMENG_CHANNEL picks the privacy and agreement
 * page variant.
 */
public final class BuildConfig {
  public static final String UMENG_CHANNEL = "google";
}
