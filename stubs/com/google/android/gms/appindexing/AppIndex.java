// Stand-in for Google's App Indexing service, which no registry here serves: nothing is indexed.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndex {
    public static final String API = "AppIndex.API";

    public static class AppIndexApi {
        /**
         * Both calls do nothing here, whereas the library reports the action to Google.
         */
        public static void start(GoogleApiClient client, Action action) {
        }

        public static void end(GoogleApiClient client, Action action) {
        }
    }
}
