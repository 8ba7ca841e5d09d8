/*
 * Forwards ResultSink outcomes to a Flutter channel Result. Every error is sent under the fixed
 * code "sqlite_error", with the sink's (details, message) arguments reordered to match
 * Result.error.
 */
package app.channel;

import io.flutter.plugin.common.MethodChannel;

public final class ResultCallback implements ResultSink
{
   public final MethodChannel.Result result;

   public ResultCallback(MethodChannel.Result result) {
      this.result = result;
   }

   @Override
   public final void error(Object details, String message)
   {
      this.result.error("sqlite_error", message, details);
   }

   @Override
   public final void success(Object result)
   {
      this.result.success(result);
   }
}
