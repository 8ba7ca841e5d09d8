/*
 * Adapts a plain map of call data to the HttpPoster request shape. Argument lookups, the method
 * name and the transactionId check all read that map. Outcomes are collected in a Trackers holder,
 * which is handed out as the result sink, and the two envelope methods later copy its fields into
 * a caller's list as a map keyed "error" or "result".
 */
package app.channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.operation.HttpPoster;
import app.tracking.Trackers;

public final class MapMethodCall extends HttpPoster
{
   /**
    * getMethodName casts the "method" entry to String, so that entry must be a String or be
    * absent.
    */
   public final Map arguments;
   public final boolean success;
   /**
    * The same object getResultSink returns, so whatever the sink records is what the envelope
    * methods read back.
    */
   public final Trackers resultHolder = new Trackers(6, false);

    public MapMethodCall(Map arguments, boolean success) {
        super(7);
        this.arguments = arguments;
        this.success = success;
    }

    public final void addErrorEnvelope(ArrayList list)
   {
      if (this.success) {
         return;
      }
      HashMap envelope = new HashMap();

      HashMap errorMap = new HashMap();
      Trackers holder = this.resultHolder;
      // The casts to String throw ClassCastException if the holder keeps a code or message of
      // another type.
      errorMap.put("code", (String) holder.errorCode);
      errorMap.put("message", (String) holder.errorMessage);
      errorMap.put("data", holder.errorData);

      envelope.put("error", errorMap);
      list.add(envelope);
   }

   public final void addResultEnvelope(ArrayList list)
   {
      if (this.success) {
         return;
      }
      HashMap envelope = new HashMap();

      envelope.put("result", this.resultHolder.result);
      list.add(envelope);
   }

   @Override
   public final Object argument(String key)
   {
       return arguments.get(key);
   }

    @Override
    public final String getMethodName() {
        return (String) arguments.get("method");
    }

   @Override
   public final boolean hasTransactionId()
   {
       return arguments.containsKey("transactionId");
   }

   @Override
   public final boolean isSuccessful()
   {
       return success;
   }

   @Override
   public final ResultSink getResultSink()
   {
      return this.resultHolder;
   }
}
