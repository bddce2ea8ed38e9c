// Stand-in for the Beizi (AdScope) fusion SDK's native self-render ad data: a blank ad in an empty container.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedAdResponse {
   private final FrameLayout container;
   private final NativeUnifiedAdListener listener;

   NativeUnifiedAdResponse(Context context, NativeUnifiedAdListener listener) {
      this.container = new FrameLayout(context);
      this.listener = listener;
   }

   /**
    * These getters return fixed blanks here; the real response carries the loaded ad's text,
    * images and video.
    */
   public String getActionText() {
      return "";
   }

   public String getAdLogoUrl() {
      return null;
   }

   public String getTitle() {
      return "";
   }

   public String getDescription() {
      return "";
   }

   public String getIconUrl() {
      return null;
   }

   public boolean isVideo() {
      return false;
   }

   public List<String> getImgList() {
      return Collections.emptyList();
   }

   public String getImageUrl() {
      return null;
   }

   public View getVideoView() {
      return null;
   }

   public ViewGroup getViewContainer() {
      return container;
   }

   /** Clicks on the views report onAdClick; the registration itself counts as the exposure. */
   public void registerViewForInteraction(List<View> views) {
      for (View view : views) {
         view.setOnClickListener(v -> listener.onAdClick());
      }
      new Handler(Looper.getMainLooper()).post(listener::onAdShown);
   }
}
