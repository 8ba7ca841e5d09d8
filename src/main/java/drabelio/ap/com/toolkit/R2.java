package drabelio.ap.com.toolkit;

import com.ap.drabelio.hot.reload.ViewLoadService;

import viewload.ViewLoadServiceHolder;

/** Texts of the toolkit dialogs: from the ViewLoadService when one is set, else English. */
public final class R2 {
    private R2() {
    }

    public static final class string {
        private string() {
        }

        private static String text(String key, String fallback) {
            ViewLoadService service = ViewLoadServiceHolder.getService();
            String value = service == null ? null : service.getString(key, 0);
            return value == null ? fallback : value;
        }

        public static String network_error_title() { return text("network_error_title", "Network error"); }
        public static String network_error_msg() { return text("network_error_msg", "Network is unavailable, please try again."); }
        public static String network_error_retry() { return text("network_error_retry", "Retry"); }
        public static String network_error_exit() { return text("network_error_exit", "Exit"); }
        public static String system_error_title() { return text("system_error_title", "System error"); }
        public static String system_error_msg() { return text("system_error_msg", "Something went wrong, please try again later."); }
        public static String system_error_got_it() { return text("system_error_got_it", "Got it"); }
    }
}
