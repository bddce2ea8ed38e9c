// Stand-in for the CSJ ad SDK's video ad activity.
package com.byazt.df;

import android.app.Activity;

public class TTBaseVideoActivity extends Activity {
}
