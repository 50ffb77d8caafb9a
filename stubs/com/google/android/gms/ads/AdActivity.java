// Stand-in for Google Mobile Ads (play-services-ads, not served in a version that runs here): the activity that hosts full-screen ads (a plain activity here).
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
