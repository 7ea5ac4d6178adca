package com.daldelor.supreme;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class HomeActivity extends Activity {

    // a television UI mode, or the density made for TV screens
    public static boolean isTvDevice(UiModeManager uiModeManager, int densityDpi) {
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || densityDpi == DisplayMetrics.DENSITY_TV;
    }
}
