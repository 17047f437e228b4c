/*
 * Route helper for "settings" whose only extra value is a boolean flag under "hadVerified".
 */
package com.rallaria.router;

/**
 * Description:设置界面
 */
public class SettingsActivityHelper extends ActivityHelper{

    public SettingsActivityHelper(){
        super("settings");
    }

    public SettingsActivityHelper withHadVerified(boolean hadVerified){
        put("hadVerified",hadVerified);
        return this;
    }
}
