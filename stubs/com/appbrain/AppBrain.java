// Stand-in for the AppBrain SDK (see README): starts no ad service.
package com.appbrain;

import android.content.Context;

public class AppBrain {
    public static void initApp(Context context) {
    }
}
