/*
 * Adapts a Flutter MethodCall to the HttpPoster request shape. Arguments, the method name and the
 * transactionId check come straight from the call. Results go to the channel's Result through one
 * ResultCallback created in the constructor and returned on each getResultSink call.
 */
package app.channel;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import app.operation.HttpPoster;

public final class MethodCallRequest extends HttpPoster
{
   public final MethodCall call;
   public final ResultCallback resultCallback;

   public MethodCallRequest(MethodCall call, MethodChannel.Result result) {
      super(7);
      this.call = call;
      this.resultCallback = new ResultCallback(result);
   }

   @Override
   public final Object argument(String key)
   {
       return call.argument(key);
   }

   @Override
   public final String getMethodName()
   {
      return this.call.method;
   }

   @Override
   public final boolean hasTransactionId()
   {
      return this.call.hasArgument("transactionId");
   }

   @Override
   public final ResultSink getResultSink()
   {
      return this.resultCallback;
   }
}
