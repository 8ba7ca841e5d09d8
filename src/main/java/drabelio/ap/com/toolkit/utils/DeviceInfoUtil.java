package drabelio.ap.com.toolkit.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device risk facts for the face flow: which of the remote config's risk paths exist on the device
 * and which of its risk class names can be loaded.
 */
public final class DeviceInfoUtil {
    private static DeviceInfoUtil instance;

    private final Context context;
    private List<String> riskPaths = new ArrayList<>();
    private List<String> riskClassNames = new ArrayList<>();
    public final Map<String, String> deviceInfo = new HashMap<>();

    private DeviceInfoUtil(Context context) {
        this.context = context;
    }

    public static synchronized DeviceInfoUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoUtil(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public void initRiskPaths(List<String> paths) {
        riskPaths = paths == null ? new ArrayList<>() : new ArrayList<>(paths);
    }

    public void initRiskClassNames(List<String> names) {
        riskClassNames = names == null ? new ArrayList<>() : new ArrayList<>(names);
    }

    /** Fills deviceInfo with the risk paths found and the risk classes loaded (comma separated). */
    public Map<String, String> collectDeviceInfo() {
        StringBuilder paths = new StringBuilder();
        for (String path : riskPaths) {
            if (path != null && new File(path).exists()) {
                if (paths.length() > 0) paths.append(',');
                paths.append(path);
            }
        }
        StringBuilder classes = new StringBuilder();
        ClassLoader loader = context != null ? context.getClassLoader() : DeviceInfoUtil.class.getClassLoader();
        for (String name : riskClassNames) {
            if (name == null) continue;
            try {
                Class.forName(name, false, loader);
                if (classes.length() > 0) classes.append(',');
                classes.append(name);
            } catch (ClassNotFoundException | LinkageError e) {
                // not present
            }
        }
        synchronized (deviceInfo) {
            deviceInfo.put("riskPaths", paths.toString());
            deviceInfo.put("riskClassNames", classes.toString());
        }
        return deviceInfo;
    }
}
