package viewload;

import com.ap.drabelio.hot.reload.ViewLoadService;

/** The registered ViewLoadService, or null when none is set. */
public final class ViewLoadServiceHolder {
    private static volatile ViewLoadService service;

    private ViewLoadServiceHolder() {
    }

    public static ViewLoadService getService() {
        return service;
    }

    public static void setService(ViewLoadService loadService) {
        service = loadService;
    }
}
