/*
 * Applies the stored font scale, screen orientation and theme to every screen that extends it, and
 * keeps them current when settings change while the screen is in the background. onCreate applies
 * the scale and orientation, then saves the theme name, font scale and landscape flag into fields.
 * onResume compares the current settings with those saved values. A change in scale or orientation
 * recreates the activity, while a change in theme name only re-applies the theme to the live view
 * tree.
 */
package com.easy.tv;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.easy.tv.util.CacheUtil;
import com.velmetra.libs.theme.ThemeManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * 所有 Activity 的基类：创建前应用字号设置并按设置锁定屏幕方向；
 * 在 onResume 检测字号/方向是否变化，有变化就 recreate()，
 * 主题变化时则把主题重新应用到当前视图树，保证所有页面一致
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * These three fields hold the settings last applied; each resume compares against them to
     * detect a change.
     */
    public String themeName;
    public float fontScale = 1.0f;
    public boolean landscape;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the resources already carry the stored scale when the
        // subclass inflates its layouts.
        applyFontScale();
        super.onCreate(savedInstanceState);
        applyOrientation();
        ThemeManager theme = ThemeManager.INSTANCE;
        themeName = theme.getTheme(this).name();
        fontScale = theme.getFontScale(this);
        landscape = CacheUtil.INSTANCE.isLandscape(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 字号或方向变化时重建当前页，主题变化时重新应用到视图
        checkThemeChange();
        checkOrientationChange();
    }

    public final void applyFontScale() {
        float scale = ThemeManager.INSTANCE.getFontScale(this);
        // Copies the current configuration so that only fontScale differs; updating the resources
        // with it makes later text-size lookups use the new scale.
        Configuration cfg = new Configuration(getResources().getConfiguration());
        cfg.fontScale = scale;
        getResources().updateConfiguration(cfg, getResources().getDisplayMetrics());
    }

    public final void applyTheme() {
        ThemeManager.INSTANCE.apply(getWindow().getDecorView().getRootView());
    }

    public final void applyOrientation() {
        setRequestedOrientation(CacheUtil.INSTANCE.isLandscape(this) ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public final void checkThemeChange() {
        ThemeManager theme = ThemeManager.INSTANCE;
        String currentTheme = theme.getTheme(this).name();
        float currentScale = theme.getFontScale(this);
        // A scale change recreates the activity and returns, which skips the theme check; the new
        // instance reads the theme again in onCreate.
        if (currentScale != fontScale) {
            fontScale = currentScale;
            recreate();
            return;
        }
        // A theme-only change is applied in place to the decor view's root, without recreating the
        // activity.
        if (!Intrinsics.areEqual(currentTheme, themeName)) {
            themeName = currentTheme;
            applyTheme();
        }
    }

    public final void checkOrientationChange() {
        boolean current = CacheUtil.INSTANCE.isLandscape(this);
        // For example, if landscape was false at creation and the setting now reads true, the flag
        // is updated and recreate() runs onCreate again, where applyOrientation requests sensor
        // landscape.
        if (current != landscape) {
            landscape = current;
            recreate();
        }
    }
}
