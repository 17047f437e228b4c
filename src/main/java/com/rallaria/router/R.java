package com.rallaria.router;

public final class R {
    private R() {
    }

    public static final class string {
        /**
         * The identifier for the <code>app_name</code> value.
         */
        public static final int app_name = 2131755074;
        private string() {}
    };
}
