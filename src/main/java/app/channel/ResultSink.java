/*
 * Receives the outcome of a call: either an error with details and a message, or a success value.
 */
package app.channel;

public interface ResultSink
{
   void error(Object error, String message);

   void success(Object info);
}
