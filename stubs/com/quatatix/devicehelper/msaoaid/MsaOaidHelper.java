// Stand-in for the MSA OAID helper (the device's advertising id): derives a stable id from the Android id.
package com.quatatix.devicehelper.msaoaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class MsaOaidHelper {
    public interface OaidCallback {
        void OnIdsAvalid(String oaid);
    }

    /** A device without an Android id has no OAID and gets ""; the answer is posted to the main looper. */
    public static void requestOaid(Context context, OaidCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = TextUtils.isEmpty(androidId) ? "" : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.OnIdsAvalid(oaid));
    }
}
