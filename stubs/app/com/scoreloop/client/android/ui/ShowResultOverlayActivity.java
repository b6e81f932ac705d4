// Stand-in for the Scoreloop score service's screen of that name, which can't be had here: an empty activity.
package com.scoreloop.client.android.ui;

import android.app.Activity;

public class ShowResultOverlayActivity extends Activity
{
}
