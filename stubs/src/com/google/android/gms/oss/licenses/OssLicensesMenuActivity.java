/*
 * Stand-in for Google Play services' open source licenses screen
 * (com.google.android.gms:play-services-oss-licenses, not served by Maven Central).
 * The real screen lists the licenses that its Gradle plugin gathers at build time; this build gathers none,
 * so the screen shows its title and says that no license list is bundled.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OssLicensesMenuActivity extends Activity {

    private static String activityTitle = "Open source licenses";

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(activityTitle);
        TextView text = new TextView(this);
        text.setText(activityTitle + "\n\nNo license list is bundled with this build.");
        setContentView(text);
    }
}
