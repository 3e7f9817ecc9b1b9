/*
 * Contract for views that show a theme image or go back to their default look.
 */
package com.zenvirex.computerlauncher.pctheme.themes;

public interface ThemeTarget {
    void setTheme(String pathImage);

    void setThemeDefault();
}
