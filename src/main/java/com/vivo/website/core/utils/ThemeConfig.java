package com.vivo.website.core.utils;

/** The app's theme settings, as the Application hands them out (getThemeConfig); none are read yet. */
public class ThemeConfig {
}
