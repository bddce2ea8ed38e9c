/*
 * Lets the user choose one of three font families and one of eight text scales, previewing both
 * live and storing them through FontPreferences. onCreate inflates the binding and loads saved
 * values into selectedIndex and scaleIndex. It then builds one tile per family and only afterwards
 * attaches the seek bar listener. selectedIndex and scaleIndex are the shared state read by the
 * tile builder, the highlight updater and the preview methods. A family is saved as soon as its
 * tile is clicked, while the scale is saved when a seek bar drag ends.
 */
package com.easy.tv;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.velmetra.libs.databinding.ActivityFontSettingBinding;
import com.velmetra.libs.font.FontPreferences;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

/**
 * 字体设置页面。
 *
 * <p>提供字体家族选项和文字大小滑块，设置实时预览到页面上，并保存字体偏好。</p>
 */
public final class FontSettingActivity extends BaseActivity {

    /**
     * Assigned in onCreate, so every method that touches views must run after the inflate step.
     */
    public ActivityFontSettingBinding binding;

    // ========== 字体家族选项 ==========
    public final List<FontPreferences.FontFamily> fontFamilies = CollectionsKt.listOf(new FontPreferences.FontFamily[]{
        FontPreferences.FontFamily.DEFAULT,
        FontPreferences.FontFamily.MONOSPACE,
        FontPreferences.FontFamily.BOLD_SANS
    });
    /**
     * Index into fontFamilies; tiles are added in the same order, so child i of familyContainer
     * always belongs to family i.
     */
    public int selectedIndex = 0;

    // ========== 文字大小 ==========
    public final float[] textScales = new float[]{0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f};
    /**
     * Serves both as the index into textScales and as the seek bar progress; index 2 is the 1.0f
     * entry.
     */
    public int scaleIndex = 2; // 默认 1.0

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 内容延伸到系统栏区域
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // Edge-to-edge drawing is enabled before super.onCreate; the insets listener installed at
        // the end then pads the root so content clears the system bars.
        super.onCreate(savedInstanceState);
        this.binding = ActivityFontSettingBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        // 应用主题
        applyTheme();

        // 加载已保存的设置
        loadSettings();

        // 构建字体家族按钮
        addFamilyViews();

        // 设置 SeekBar
        setupSeekBar();

        // 返回按钮
        binding.backButton.setOnClickListener(v -> finish());

        // 重置按钮
        binding.resetButton.setOnClickListener(v -> resetSettings());

        // 处理系统栏 insets，确保内容不与状态栏/导航栏重叠
        installInsetsListener();
    }

    /**
     * A stored family that is not in fontFamilies falls back to index 0, and a stored scale not
     * found in textScales falls back to index 2.
     */
    public final void loadSettings() {
        FontPreferences.FontFamily family = FontPreferences.fontPrefs.getFamily(this);
        int idx = fontFamilies.indexOf(family);
        selectedIndex = idx >= 0 ? idx : 0;

        float scale = FontPreferences.fontPrefs.getScale(this);
        scaleIndex = indexOfScale(scale);

        // The seek bar's listener is installed later in onCreate, so the preview size from the
        // loaded scale is applied here.
        binding.scaleSeekBar.setProgress(scaleIndex);
        applyPreviewTextSize(textScales[scaleIndex]);
        applyPreviewTypeface();
        updateScaleLabel();
    }

    public final void addFamilyViews() {
        // Clearing first lets this method run again on every scale change without duplicating
        // tiles.
        binding.familyContainer.removeAllViews();

        for (int i = 0; i < fontFamilies.size(); i++) {
            FontPreferences.FontFamily font = fontFamilies.get(i);
            View itemView = createFamilyView(font, i);
            binding.familyContainer.addView(itemView);
        }
    }

    /**
     * Sizes scale with the current text scale and screen density; for example, scale 1.2 at
     * density 2 gives a 240x192 px tile with padH 38 and padV 28, since the casts truncate 38.4
     * and 28.8.
     */
    public final View createFamilyView(FontPreferences.FontFamily font, int index) {
        float scale = textScales[scaleIndex];
        float dp = getResources().getDisplayMetrics().density;
        int padH = (int) (16 * scale * dp);
        int padV = (int) (12 * scale * dp);

        // 每个字体项的容器
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
            (int) (100 * scale * dp), (int) (80 * scale * dp));
        // Only the first tile has no start margin, so gaps between tiles are start plus end
        // margin, that is twice padV.
        containerParams.setMarginStart(index == 0 ? 0 : padV);
        containerParams.setMarginEnd(padV);
        container.setLayoutParams(containerParams);
        container.setBackgroundResource(index == selectedIndex ? R.drawable.option_selected_background : R.drawable.option_background);
        container.setPadding(padH, padV, padH, padV);

        // 名称标签
        TextView nameView = new TextView(this);
        nameView.setText(font.getLabel());
        nameView.setTextSize(14);
        nameView.setTextColor(index == selectedIndex ? 0xFF007AFF : 0xFF222222);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTypeface(typefaceFor(font));
        container.addView(nameView);

        // 预览文字
        TextView previewView = new TextView(this);
        previewView.setText("\u5b57\u4f53\u9884\u89c8");
        previewView.setTextSize(12);
        previewView.setTextColor(index == selectedIndex ? 0xFF007AFF : 0xFF666666);
        previewView.setGravity(Gravity.CENTER);
        previewView.setTypeface(typefaceFor(font));
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        previewParams.topMargin = (int) (8 * scale * dp);
        container.addView(previewView, previewParams);

        // The captured index ties the tile to its position, which matches fontFamilies because
        // tiles are rebuilt in list order.
        container.setOnClickListener(v -> {
            selectFamily(index);
        });

        return container;
    }

    public final void selectFamily(int index) {
        // A repeat click on the selected tile returns early, so nothing is saved or re-themed
        // again.
        if (index == selectedIndex) return;
        selectedIndex = index;
        FontPreferences.FontFamily font = fontFamilies.get(index);
        FontPreferences.fontPrefs.saveFamily(this, font);
        updateFamilyHighlight();
        applyPreviewTypeface();
        applyTheme(); // 应用主题
    }

    /**
     * Assumes each child was built by createFamilyView, a LinearLayout with the name at child 0
     * and the preview at child 1; any other layout would make the casts fail.
     */
    public final void updateFamilyHighlight() {
        for (int i = 0; i < binding.familyContainer.getChildCount(); i++) {
            View child = binding.familyContainer.getChildAt(i);
            LinearLayout container = (LinearLayout) child;
            boolean selected = (i == selectedIndex);
            container.setBackgroundResource(selected ? R.drawable.option_selected_background : R.drawable.option_background);
            // 更新文字颜色
            TextView nameView = (TextView) container.getChildAt(0);
            nameView.setTextColor(selected ? 0xFF007AFF : 0xFF222222);
            TextView previewView = (TextView) container.getChildAt(1);
            previewView.setTextColor(selected ? 0xFF007AFF : 0xFF666666);
        }
    }

    public final void resetSettings() {
        FontPreferences.fontPrefs.reset(this);
        // selectedIndex is reset before setProgress, because a progress change calls the listener,
        // which rebuilds the tiles using the current selection.
        selectedIndex = 0;
        scaleIndex = 2;
        // If progress was already 2, no change callback runs, and the preview size and tiles are
        // already at 1.0.
        binding.scaleSeekBar.setProgress(scaleIndex);
        updateFamilyHighlight();
        applyPreviewTypeface();
        updateScaleLabel();
        applyTheme();
        Toast.makeText(this, R.string.font_settings_reset, Toast.LENGTH_SHORT).show();
    }

    public final void applyPreviewTypeface() {
        FontPreferences.FontFamily family = fontFamilies.get(selectedIndex);
        binding.previewText.setTypeface(typefaceFor(family));
    }

    public final void applyPreviewTextSize(float scale) {
        float baseSize = 16f; // 预览文本基础字号
        // The size is in sp, so scale 1.3 gives 20.8sp.
        binding.previewText.setTextSize(baseSize * scale);
    }

    public final void updateScaleLabel() {
        float scale = textScales[scaleIndex];
        // Uses float-to-string concatenation, so index 3 shows "1.1x".
        binding.scaleLabel.setText(scale + "x");
    }

    public final int indexOfScale(float scale) {
        for (int i = 0; i < textScales.length; i++) {
            // Matching uses exact float equality, so any value that is not equal to an entry falls
            // through to the default.
            if (textScales[i] == scale) return i;
        }
        return 2; // 默认 1.0x
    }

    public final void setupSeekBar() {
        binding.scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as an array index, so the seek bar range must stay
                // within 0 to textScales.length - 1.
                scaleIndex = progress;
                float scale = textScales[progress];
                updateScaleLabel();
                applyPreviewTextSize(scale);
                // 按新字号重建字体家族按钮
                addFamilyViews();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving happens only when the user lifts the thumb; intermediate steps only
                // update the preview.
                float scale = textScales[scaleIndex];
                FontPreferences.fontPrefs.saveScale(FontSettingActivity.this, scale);
            }
        });
    }

    /**
     * Static so it can serve as a method reference; left and right padding are forced to zero, and
     * the insets are returned unchanged for the rest of the view tree.
     */
    public static WindowInsetsCompat applySystemBarPadding(View view, WindowInsetsCompat windowInsets) {
        Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        // 上下留出系统栏内边距
        view.setPadding(0, systemBars.top, 0, systemBars.bottom);
        return windowInsets;
    }

    public final void installInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), FontSettingActivity::applySystemBarPadding);
    }

    /**
     * For DEFAULT it returns null, which TextView.setTypeface treats as the default typeface; any
     * family not listed here throws.
     */
    public final Typeface typefaceFor(FontPreferences.FontFamily family) {
        switch (family) {
            case DEFAULT:
                return null; // 使用系统默认字体
            case MONOSPACE:
                return Typeface.MONOSPACE;
            case BOLD_SANS:
                return Typeface.DEFAULT_BOLD;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
