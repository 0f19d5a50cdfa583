package com.dorsaren.core;

public final class BuildConfig {
  public static final Boolean IS_RC = false;
}
