/*
 * Inflates activity_main with no parent and looks up the main container, view pager, bottom
 * navigation and splash container once by id; getRoot returns the FrameLayout root. An id missing
 * from the layout leaves its field null.
 */
package com.velmetra.libs.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.easy.tv.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding of res/layout/activity_main.xml, written by hand (this build has no binding generator). */
public final class ActivityMainBinding {
   private final FrameLayout rootView;
   public final FrameLayout mainContainer;
   public final ViewPager2 viewPager;
   public final BottomNavigationView bottomNav;
   public final FrameLayout splashContainer;

   private ActivityMainBinding(FrameLayout rootView) {
      this.rootView = rootView;
      mainContainer = rootView.findViewById(R.id.main_container);
      viewPager = rootView.findViewById(R.id.view_pager);
      bottomNav = rootView.findViewById(R.id.bottom_nav);
      splashContainer = rootView.findViewById(R.id.splash_container);
   }

   public static ActivityMainBinding inflate(LayoutInflater inflater) {
      // With a null parent, the root's layout_ attributes have no parent to apply to until the
      // caller attaches it, and a root other than FrameLayout fails the cast.
      return new ActivityMainBinding((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
   }

   public FrameLayout getRoot() {
      return rootView;
   }
}
