/*
 * Holds one lazily created shared controller that collects ThemeTarget objects in a list.
 * changeTheme walks that list in the order targets were added and calls setTheme with an empty
 * string on each. A target registered twice receives two calls.
 */
package com.zenvirex.computerlauncher.pctheme.controllers;

import com.zenvirex.computerlauncher.pctheme.themes.ThemeTarget;

import java.util.ArrayList;

public class ThemeController {
    public static String MY_THEME = "default";
    ArrayList<ThemeTarget> mThemeTargetArrayList = new ArrayList<>();

    private static ThemeController themeController;


    public static ThemeController getInstance() {
        if (themeController == null) {
            themeController = new ThemeController();
        }
        return themeController;
    }


    public void addtoTheme(ThemeTarget themeTarget){
        mThemeTargetArrayList.add(themeTarget);
    }

    public void changeTheme(){
        for (ThemeTarget item : mThemeTargetArrayList) {
            item.setTheme("");
        }
    }

}
