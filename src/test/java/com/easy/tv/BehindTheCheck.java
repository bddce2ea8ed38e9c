package com.easy.tv;

import android.app.Application;

import com.easy.tv.data.ApiRepository;
import com.easy.tv.network.RequestGuard;
import com.easy.tv.util.SecurityChecker;
import com.quatatix.vivatb.WindMillAd;
import com.velmetra.openads.HJAdsSdk;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test helper: does what EasyTVApp does once its security check has passed (the check itself
 * stays in force), and serves the backend stand-in's files on the configured base URL.
 */
public final class BehindTheCheck {
   private BehindTheCheck() {
   }

   /** RequestGuard, the repository and the ad SDK, as EasyTVApp starts them; clears a block reason left by another test. */
   public static void start(Application app) throws ReflectiveOperationException {
      // Reflection because startupBlockReason is private. Clearing it on INSTANCE stops a reason
      // that an earlier test in the same JVM left from blocking this start.
      java.lang.reflect.Field reason = SecurityChecker.class.getDeclaredField("startupBlockReason");
      reason.setAccessible(true);
      reason.set(SecurityChecker.INSTANCE, null);
      RequestGuard guard = RequestGuard.factory.create(app);
      // Under @Config(application = Application.class) the app is a plain Application, which has
      // no crashHandler to set.
      if (app instanceof EasyTVApp) {
         // EasyTVApp keeps it as its crashHandler once the check has passed
         java.lang.reflect.Field handler = EasyTVApp.class.getDeclaredField("crashHandler");
         handler.setAccessible(true);
         handler.set(app, guard);
      }
      ApiRepository.INSTANCE.init(app);
      // Both flags are reset before startWithAppId, so each test runs the ad init afresh instead
      // of inheriting the last test's state.
      WindMillAd.initStarted.set(false);
      WindMillAd.initSucceeded.set(false);
      HJAdsSdk.sharedAds().startWithAppId(app, "YOUR_TOBID_APP_ID");
   }

   /** Serves stubs/backend on 127.0.0.1:8765 (R.string.backend_base_url); unknown paths answer 404. */
   public static MockWebServer serveBackend() throws IOException {
      MockWebServer server = new MockWebServer();
      server.setDispatcher(new Dispatcher() {
         @Override
         public MockResponse dispatch(RecordedRequest request) {
            // getPath includes any query string, so a request that has one finds no file and gets
            // 404.
            File file = new File("stubs/backend" + request.getPath());
            try {
               return file.isFile()
                     ? new MockResponse().setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                     : new MockResponse().setResponseCode(404);
            } catch (IOException e) {
               // A file that exists but can't be read answers 500, which keeps it apart from a
               // missing one.
               return new MockResponse().setResponseCode(500);
            }
         }
      });
      // The port is fixed, so a test must shut the server down before another test binds it; start
      // throws if the port is taken.
      server.start(InetAddress.getByName("127.0.0.1"), 8765);
      return server;
   }
}
