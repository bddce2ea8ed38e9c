package com.velmetra.libs.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easy.tv.R;

/** View binding of res/layout/activity_web_view.xml, written by hand (this build has no binding generator). */
public final class ActivityWebViewBinding {
   private final LinearLayout rootView;
   public final TextView backButton;
   public final TextView titleText;
   public final LinearLayout urlBar;
   public final TextView urlText;
   public final TextView previewTitle;
   public final WebView webView;
   public final ImageView imageView;
   public final ProgressBar progressBar;

   private ActivityWebViewBinding(LinearLayout rootView) {
      this.rootView = rootView;
      backButton = rootView.findViewById(R.id.back_button);
      titleText = rootView.findViewById(R.id.title_text);
      urlBar = rootView.findViewById(R.id.url_bar);
      urlText = rootView.findViewById(R.id.url_text);
      previewTitle = rootView.findViewById(R.id.preview_title);
      webView = rootView.findViewById(R.id.web_view);
      imageView = rootView.findViewById(R.id.image_view);
      progressBar = rootView.findViewById(R.id.progress_bar);
   }

   public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
      return new ActivityWebViewBinding((LinearLayout) inflater.inflate(R.layout.activity_web_view, null, false));
   }

   public LinearLayout getRoot() {
      return rootView;
   }
}
