// Stand-in for the CSJ plugin framework's AppCompat proxy activity, which hosts an ad's pages.
package com.bytedance.pangle.activity;

import android.app.Activity;

public class GenerateProxyAppCompatActivity extends Activity {
}
