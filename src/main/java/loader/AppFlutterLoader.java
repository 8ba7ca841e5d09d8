package loader;

import android.content.Context;
import com.mitafen.hot.hotApplication;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.loader.FlutterLoader;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

/** The hot patch's loader: when the patched Dart library exists, the engine loads it in place of the built one. */
public final class AppFlutterLoader extends FlutterLoader {
    public AppFlutterLoader(FlutterJNI flutterJNI, ExecutorService executorService) {
        super(flutterJNI, executorService);
    }

    @Override
    public void ensureInitializationComplete(Context applicationContext, String[] args) {
        List<String> shellArgs = new ArrayList<>(args == null ? List.of() : Arrays.asList(args));
        if (applicationContext instanceof hotApplication) {
            String soPath = ((hotApplication) applicationContext).getLib_so_path();
            if (soPath != null && new File(soPath).exists()) {
                shellArgs.add("--aot-shared-library-name=" + soPath);
            }
        }
        super.ensureInitializationComplete(applicationContext, shellArgs.toArray(new String[0]));
    }
}
