/*
 * Runs the app's main screen: a four-page pager kept in step with a bottom navigation bar, a
 * throttled update check against a version endpoint, and a splash ad laid over the content at
 * startup. onCreate first asks SecurityChecker for a block reason; if it gets one it shows only a
 * blocking dialog and skips all later setup. Otherwise it wires insets, pager and navigation, then
 * starts the version fetch and the splash flow. The splash flow shares splashDone,
 * splashPresented, retryCount, startTime and one timeoutTask across load, retry, show and hide,
 * and hideSplash is the single place that ends it.
 */
package com.easy.tv;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.easy.tv.network.ApiService;
import com.easy.tv.util.CacheUtil;
import com.easy.tv.util.SecurityChecker;
import com.velmetra.libs.app.FourthTabFragment;
import com.velmetra.libs.app.HomeFragment;
import com.velmetra.libs.app.SecondTabFragment;
import com.velmetra.libs.app.ThirdTabFragment;
import com.velmetra.libs.app.UpdateDialogTask;
import com.velmetra.libs.databinding.ActivityMainBinding;
import com.velmetra.libs.update.UpdateDownloader;
import com.velmetra.openads.HJAdsSdkSplash;
import com.velmetra.openads.domain.HJAdError;
import com.velmetra.openads.listener.HJOnAdsSdkSplashListener;
import com.velmetra.openads.req.HJSplashAdRequest;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainActivity extends BaseActivity {

    public static final Companion Companion = new Companion();

    private static final String APP_ID = "YOUR_SPLASH_AD_ID";
    private static final String PLACEMENT_ID = "";
    /**
     * The load timeout bounds each load attempt; once an ad loads, changeSplashPresented swaps it
     * for the longer show timeout.
     */
    private static final long SPLASH_LOAD_TIMEOUT_MS = 8_000L;
    private static final long SPLASH_SHOW_TIMEOUT_MS = 12_000L;
    /**
     * Retries wait retryCount * SPLASH_RETRY_DELAY_MS, so 900 ms and then 1800 ms, giving at most
     * three load attempts before the splash is abandoned.
     */
    private static final int MAX_SPLASH_RETRY = 2;
    private static final long SPLASH_RETRY_DELAY_MS = 900L;

    public ActivityMainBinding binding;
    public HJAdsSdkSplash splashAd;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the only pending timeout posted by scheduleDelayed, so it can be cancelled by a newer
     * timeout, hideSplash or onDestroy.
     */
    public Runnable timeoutTask;
    /**
     * Set only by hideSplash; the load, failure, retry, abandon and finish paths all check it and
     * stop once it is true.
     */
    public boolean splashDone;
    /**
     * True once an ad has loaded and is being shown; a load failure after that ends the splash
     * instead of retrying.
     */
    public boolean splashPresented;
    public int retryCount;
    /**
     * Reset at the start of each load attempt and used for the logged load cost and the timeout
     * message.
     */
    public long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is called before super.onCreate, so content draws under the system bars;
        // setupWindowInsets then pads for them by hand.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);

        String blockReason = SecurityChecker.INSTANCE.getStartupBlockReason();
        // Returning here skips inflation, so binding, the pager and the splash are never set up on
        // this path.
        if (blockReason != null) {
            Log.e("EasyTV", "Startup blocked: " + blockReason);
            showBlockDialog(blockReason);
            return;
        }

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        applyTheme();
        setupWindowInsets();
        setupViewPager();
        setupNavigation();

        Application app = getApplication();
        if (app instanceof EasyTVApp) {
            ((EasyTVApp) app).checkPreviousCrash(this);
        }

        // The version fetch and the splash start independently of each other.
        fetchVersionInfo();
        restartSplash();
    }

    @Override
    public void onDestroy() {
        if (timeoutTask != null) mainHandler.removeCallbacks(timeoutTask);
        timeoutTask = null;
        // A pending splash retry goes too, so it never loads an ad for this destroyed screen.
        mainHandler.removeCallbacksAndMessages(null);
        // The SDK object is destroyed and the field is nulled, so the callbacks' splashAd null
        // checks skip it afterwards.
        if (splashAd != null) splashAd.destroy();
        splashAd = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a forced update is pending, fetchVersionInfo bypasses its interval check. Each
        // return to this screen therefore queries again until the server's versionCode is no
        // longer newer, which clears the flag.
        if (CacheUtil.INSTANCE.isForceUpdatePending(this)) {
            fetchVersionInfo();
        }
    }

    private void setupWindowInsets() {
        // The top system-bar inset becomes the container's top padding, and the bottom inset
        // becomes the navigation bar's bottom padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainContainer, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(0, bars.top, 0, 0);

            int fixedMargin = getResources().getDimensionPixelSize(R.dimen.bottom_nav_height);
            binding.bottomNav.setPadding(
                    binding.bottomNav.getPaddingLeft(),
                    binding.bottomNav.getPaddingTop(),
                    binding.bottomNav.getPaddingRight(),
                    bars.bottom
            );

            // keep the pager above the bottom navigation and the system bar
            ViewGroup.MarginLayoutParams lp =
                    (ViewGroup.MarginLayoutParams) binding.viewPager.getLayoutParams();
            // Example: with bottom_nav_height at 168 px and a 48 px bottom inset, the pager's
            // bottom margin becomes 216 px.
            lp.bottomMargin = fixedMargin + bars.bottom;
            binding.viewPager.setLayoutParams(lp);

            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }

    public final void setupViewPager() {
        binding.viewPager.setAdapter(new PagerAdapter(this));
        // With a limit of two, pages within two positions of the current one stay alive; from page
        // 1 or 2 that is all four.
        binding.viewPager.setOffscreenPageLimit(2);

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The menu index is taken as the page position, so the menu order must match
                // PagerAdapter's order.
                binding.bottomNav.getMenu().getItem(position).setChecked(true);
            }
        });
    }

    public final void setupNavigation() {
        // Passing false to setCurrentItem jumps without animation; returning false for an unknown
        // id leaves the selection unchanged.
        binding.bottomNav.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.nav_home) {
                binding.viewPager.setCurrentItem(0, false);
                return true;
            }
            if (id == R.id.nav_second_tab) {
                binding.viewPager.setCurrentItem(1, false);
                return true;
            }
            if (id == R.id.nav_third_tab) {
                binding.viewPager.setCurrentItem(2, false);
                return true;
            }
            if (id == R.id.nav_fourth_tab) {
                binding.viewPager.setCurrentItem(3, false);
                return true;
            }
            return false;
        });
    }

    public final void fetchVersionInfo() {
        CacheUtil cache = CacheUtil.INSTANCE;
        // A pending forced update skips the shouldCheckUpdate throttle.
        boolean forceCheck = cache.isForceUpdatePending(this);

        if (!forceCheck && !cache.shouldCheckUpdate(this)) return;

        ApiService.INSTANCE.fetchVersionInfo(this,
                responseBody -> handleVersionResponse(this, forceCheck, responseBody),
                reason -> onVersionFetchFailed(this, reason)
        );
    }

    private static Unit handleVersionResponse(MainActivity activity, boolean forceCheck, String responseBody) {
        CacheUtil cache = CacheUtil.INSTANCE;
        // The check time is marked before parsing, so even a malformed response restarts the
        // throttle interval.
        cache.markUpdateCheckTime(activity);

        try {
            JSONObject json = new JSONObject(responseBody);
            // A missing versionCode reads as 0, is never newer, and so lands in the else branch,
            // clearing any pending forced update.
            int serverVersionCode = json.optInt("versionCode", 0);
            int localVersionCode = activity.getVersionCode();
            int lastPromptedVersion = cache.getLastPromptedVersion(activity);

            // Example: with server 12, local 10 and last prompted 12, no dialog appears unless
            // forceCheck is true; with last prompted 11, it appears.
            if (serverVersionCode > localVersionCode) {
                boolean isNewVersion = serverVersionCode > lastPromptedVersion;
                if (forceCheck || isNewVersion) {
                    String versionName = json.optString("versionName", "");
                    boolean isForceUpdate = json.optBoolean("isForceUpdate", false);
                    JSONArray contentArray = json.optJSONArray("updateContent");
                    final String updateContent;
                    if (contentArray != null) {
                        // The indices 0 until length are joined with newlines, with no prefix,
                        // postfix or limit, and each line is bulleted. For example, ["Fix A","Fix
                        // B"] gives "• Fix A\n• Fix B".
                        updateContent = CollectionsKt.joinToString(RangesKt.until(0, contentArray.length()), "\n", "", "", -1, "...",
                                (Function1<Integer, CharSequence>) idx -> formatUpdateLine(contentArray, idx));
                    } else {
                        // A plain string value is used as is; if the key is absent, the default
                        // resource text is used.
                        updateContent = json.optString("updateContent",
                                activity.getString(R.string.update_content_default));
                    }
                    // The dialog work goes through runOnUiThread, so this handler does not depend
                    // on which thread the response arrives on.
                    activity.runOnUiThread(new UpdateDialogTask(activity, versionName, updateContent, json, isForceUpdate, serverVersionCode));
                }
            } else {
                cache.setForceUpdatePending(activity, false);
            }
        } catch (Exception ignored) {
        }
        return Unit.INSTANCE;
    }

    private static CharSequence formatUpdateLine(JSONArray contentArray, int idx) {
        try {
            return "\u2022 " + contentArray.getString(idx);
        } catch (JSONException e) {
            // The checked exception is wrapped because the lambda cannot throw it; the outer catch
            // in handleVersionResponse then drops the whole dialog.
            throw new RuntimeException(e);
        }
    }

    /**
     * The download URL defaults to an empty string. The version is recorded as prompted after the
     * download starts, so a non-forced check never prompts for the same serverVersionCode again.
     */
    public static final void startUpdate(MainActivity activity, final String versionName,
                                      final String updateContent, JSONObject json,
                                      boolean isForceUpdate, int serverVersionCode) {
        String downloadUrl = json.optString("downloadUrl", "");
        activity.openDownload(versionName, updateContent, downloadUrl, isForceUpdate);
        CacheUtil.INSTANCE.setLastPromptedVersion(activity, serverVersionCode);
    }

    private static Unit onVersionFetchFailed(MainActivity activity, String errorMsg) {
        // A failed fetch also marks the check time, so it waits out the normal interval like a
        // successful one.
        CacheUtil.INSTANCE.markUpdateCheckTime(activity);
        return Unit.INSTANCE;
    }

    public final void openDownload(String version, String content, String url, boolean forceUpdate) {
        // The pending flag is set before the download starts and keeps onResume re-checking until
        // a response shows no newer version.
        if (forceUpdate) {
            CacheUtil.INSTANCE.setForceUpdatePending(this, true);
        }
        UpdateDownloader.INSTANCE.start(this, version, content, url, forceUpdate);
    }

    public final int getVersionCode() {
        try {
            long version = PackageInfoCompat.getLongVersionCode(
                    getPackageManager().getPackageInfo(getPackageName(), 0));
            // The long version code holds versionCodeMajor in its high bits, so the int cast keeps
            // only versionCode. The fallback of 1 makes any server version above 1 count as newer.
            return (int) version;
        } catch (Exception e) {
            return 1;
        }
    }

    public final void showBlockDialog(String reason) {
        try {
            // The dialog cannot be cancelled, so the exit button, which finishes the activity, is
            // the only way out.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.block_dialog_title)
                    .setMessage(reason + "\n\n" + getString(R.string.block_dialog_message))
                    .setCancelable(false)
                    .setPositiveButton(R.string.exit_app, (d, w) -> finish())
                    .show();
        } catch (Exception e) {
            // If the dialog cannot be built or shown, SecurityChecker's warning-and-exit path is
            // used instead.
            SecurityChecker.INSTANCE.showWarningAndExit(this, reason);
        }
    }

    /**
     * Resetting the flags and retryCount gives each restart a fresh flow with the full retry
     * budget.
     */
    public final void restartSplash() {
        binding.splashContainer.setVisibility(View.VISIBLE);
        splashDone = false;
        splashPresented = false;
        retryCount = 0;
        loadSplashAd();
    }

    public final void loadSplashAd() {
        startTime = SystemClock.elapsedRealtime();

        // The timeout is scheduled before the SDK is touched, so a hanging constructor or load is
        // still bounded; it also replaces any earlier timeout.
        scheduleDelayed(SPLASH_LOAD_TIMEOUT_MS, () -> onLoadTimeout(this));

        try {
            HJSplashAdRequest request = new HJSplashAdRequest(APP_ID, PLACEMENT_ID, new HashMap<>());
            request.setDisableAutoHideAd(false);
            request.setAppTitle(getString(R.string.app_name));
            request.setAppDesc(getString(R.string.app_description));

            // Any previous SDK object, for example from a failed attempt before a retry, is
            // destroyed before it is replaced.
            if (splashAd != null) splashAd.destroy();

            splashAd = new HJAdsSdkSplash(this, request, new HJOnAdsSdkSplashListener() {
                @Override
                public void onSplashAdSuccessLoad(String msg) {
                    long cost = SystemClock.elapsedRealtime() - startTime;
                    Log.i("EasyTV", "Splash ad loaded in " + cost + "ms: " + msg);
                    // An ad that loads after a timeout or abandon is destroyed instead of shown.
                    if (splashDone) {
                        if (splashAd != null) splashAd.destroy();
                        return;
                    }

                    // This swaps the load timeout for the show fallback and marks the ad presented
                    // before showAd runs.
                    changeSplashPresented(MainActivity.this);

                    try {
                        if (splashAd != null) splashAd.showAd(binding.splashContainer);
                    } catch (Throwable t) {
                        Log.e("EasyTV", "Splash showAd failed", t);
                        abandonSplash("showAd exception: " + t.getMessage());
                    }
                }

                @Override
                public void onSplashAdFailToLoad(HJAdError error, String msg) {
                    Log.w("EasyTV", "Splash ad load failed: code=" + (error != null ? error.code : null) + " msg=" + (error != null ? error.msg : null) + " extra=" + msg);
                    if (splashDone) return;

                    // Once an ad has been presented, a failure ends the splash rather than loading
                    // again.
                    if (splashPresented) {
                        onSplashFinished("fail after present");
                        return;
                    }

                    if (retryCount < MAX_SPLASH_RETRY) {
                        retryCount++;
                        // Example: the first failure gives retryCount 1 and a delay of 900 ms; the
                        // second gives 2 and 1800 ms; the third abandons.
                        long delay = retryCount * SPLASH_RETRY_DELAY_MS;
                        Log.i("EasyTV", "Splash retry #" + retryCount + " in " + delay + "ms");
                        mainHandler.postDelayed(() -> {
                            // The retry is not tracked by timeoutTask, so splashDone is checked
                            // when it runs; onDestroy removes it from the handler.
                            if (!splashDone) loadSplashAd();
                        }, delay);
                    } else {
                        abandonSplash("load failed after " + retryCount + " retries");
                    }
                }

                @Override
                public void onSplashAdSuccessPresent() {
                    Log.i("EasyTV", "Splash ad presented");
                    // This only sets the flag; the timeouts are left as they are.
                    splashPresented = true;
                }

                @Override
                public void onSplashAdClicked() {
                    Log.i("EasyTV", "Splash ad clicked");
                }

                @Override
                public void onSplashClosed() {
                    Log.i("EasyTV", "Splash ad closed, entering home");
                    // The SDK's close goes through onSplashFinished, which ignores a repeat after
                    // the splash is already done.
                    onSplashFinished("closed by sdk");
                }
            });

            // Loading and display are separate steps: this only loads, and showAd runs in
            // onSplashAdSuccessLoad.
            splashAd.loadAdOnly();
        } catch (Throwable t) {
            Log.e("EasyTV", "Splash ad init failed", t);
            abandonSplash("init exception: " + t.getMessage());
        }
    }

    /**
     * Runs a Kotlin Function0 from a Runnable and discards its result.
     */
    private static void runAction(Function0 action) {
        action.invoke();
    }

    private static Unit onLoadTimeout(MainActivity activity) {
        // The elapsed time is measured from startTime, which is the start of the current attempt,
        // not the first one.
        activity.abandonSplash("load timeout " + (SystemClock.elapsedRealtime() - activity.startTime) + "ms");
        return Unit.INSTANCE;
    }

    // replaces the load timeout with a fallback that closes the splash if the ad never finishes
    private static void changeSplashPresented(final MainActivity activity) {
        activity.scheduleDelayed(SPLASH_SHOW_TIMEOUT_MS,
            () -> { activity.onSplashFinished("show fallback timeout"); return Unit.INSTANCE; });
        activity.splashPresented = true;
    }

    public final void abandonSplash(String reason) {
        // Unlike onSplashFinished, this also destroys and drops the SDK object before hiding.
        if (splashDone) return;
        Log.w("EasyTV", "Splash abandoned: " + reason);
        if (splashAd != null) splashAd.destroy();
        splashAd = null;
        hideSplash();
    }

    public final void onSplashFinished(String reason) {
        if (splashDone) return;
        Log.i("EasyTV", "Splash finished: " + reason);
        hideSplash();
    }

    // only one pending timeout at a time; a new one cancels the previous
    public final void scheduleDelayed(long delayMs, Function0 action) {
        if (timeoutTask != null) mainHandler.removeCallbacks(timeoutTask);
        Runnable task = () -> runAction(action);
        mainHandler.postDelayed(task, delayMs);
        // The runnable is kept so that the next call, hideSplash or onDestroy can cancel it.
        timeoutTask = task;
    }

    public final void hideSplash() {
        // This is the single terminal step: it marks the flow done, clears the presented flag and
        // cancels the pending timeout.
        splashDone = true;
        splashPresented = false;
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        // binding is checked for null because it is assigned only after the startup security check
        // passes.
        if (binding != null) binding.splashContainer.setVisibility(View.GONE);
    }

    /**
     * Creates a new fragment per position; an out-of-range position falls back to HomeFragment.
     */
    public static final class PagerAdapter extends FragmentStateAdapter {
        public PagerAdapter(@NonNull AppCompatActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public androidx.fragment.app.Fragment createFragment(int position) {
            switch (position) {
                case 0:
                    return new HomeFragment();
                case 1:
                    return new SecondTabFragment();
                case 2:
                    return new ThirdTabFragment();
                case 3:
                    return new FourthTabFragment();
                default:
                    return new HomeFragment();
            }
        }

        @Override
        public int getItemCount() {
            // The count must match the four menu items and the indexes 0 to 3 used in
            // setupNavigation.
            return 4;
        }
    }

    /**
     * This is an empty holder behind the static Companion field and declares no members.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}
