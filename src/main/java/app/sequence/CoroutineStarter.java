/*
 * Declares one abstract method that starts a coroutine for a receiver and a completion.
 */
package app.sequence;

import app.coroutine.Completion;

public abstract class CoroutineStarter
{
    public abstract kotlin.coroutines.intrinsics.a_2 startCoroutine(Object receiver, Completion completion);
}
