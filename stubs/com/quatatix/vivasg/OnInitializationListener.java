// Stand-in for the vivasg ad SDK's init listener.
package com.quatatix.vivasg;

public interface OnInitializationListener {
   void onInitializationSuccess();

   void onInitializationFail(String error);
}
