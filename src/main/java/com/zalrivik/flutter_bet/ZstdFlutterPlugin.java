/*
 * Exposes zstd on the "zstd_flutter" channel. compress uses a given level, decompress streams the
 * data, and decompressed_size returns the value from Zstd.decompressedSize. Each method reads its
 * input bytes from the "src" argument and answers with bytes, a long, or an error.
 */
package com.zalrivik.flutter_bet;

import androidx.annotation.NonNull;

import com.github.luben.zstd.Zstd;
import com.github.luben.zstd.ZstdInputStream;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ZstdFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        final MethodChannel channel = new MethodChannel(
                binding.getFlutterEngine().getDartExecutor().getBinaryMessenger(), "zstd_flutter"
        );
        // The handler is a new instance, not the attached one; the class has no fields, so no
        // state is split between them.
        channel.setMethodCallHandler(new ZstdFlutterPlugin());
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("compress")) {
            // Unboxes to int, so a missing "level" argument throws NullPointerException here.
            int level = call.argument("level");
            byte[] bytes = Zstd.compress((byte[]) call.argument("src"), level);
            result.success(bytes);
        } else if (call.method.equals("decompress")) {
            byte[] bytes = call.argument("src");
            InputStream is = new ByteArrayInputStream(bytes);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Streaming decompression copies 1024-byte chunks until read returns 0 or -1, so the
            // output length does not have to be known in advance.
            try (ZstdInputStream zis = new ZstdInputStream(is)) {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = zis.read(buffer)) > 0) {
                    baos.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Returns right after reporting the error so that success is not also sent on the
                // same result.
                result.error("decompress_failed", e.getMessage(), null);
                return;
            }

            result.success(baos.toByteArray());
        } else if (call.method.equals("decompressed_size")) {
            long size = Zstd.decompressedSize((byte[]) call.argument("src"));
            // The size is sent back to Dart as a long.
            result.success(size);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {}
}
