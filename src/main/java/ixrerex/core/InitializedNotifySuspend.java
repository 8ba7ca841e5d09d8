/*
 * Suspend lambda that reports initialization: when run, it calls onInitialized on the Controller's
 * controller interface with the credentials, the captured list and the terms of use. A fresh copy
 * is made per invocation, bound to the given continuation.
 */
package ixrerex.core;

import com.ixrerex.core.Controller;
import com.ixrerex.core.models.CredentialsModel;
import com.ixrerex.core.models.TermsOfUseModel;
import com.ixrerex.sdk.interfaces.IxrerexControllerInterface;

import java.util.List;

public final class InitializedNotifySuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements functions.CompletionCallback {

    public final Controller controller;
    public final List items;

    public InitializedNotifySuspend(Controller controller, List list, kotlin.coroutines.Continuation continuation) {
        this.controller = controller;
        this.items = list;
        super(1, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        return new InitializedNotifySuspend(this.controller, this.items, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        return new InitializedNotifySuspend(this.controller, this.items, continuation).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure, before any callback runs.
        kotlin.ResultKt.throwOnFailure(result);
        IxrerexControllerInterface jci = this.controller.getControllerInterface();
        if (jci != null) {
            // Credentials and terms of use are read from the data manager at run time, so they
            // reflect its models when the lambda executes; items is passed as captured.
            jci.onInitialized(this.controller.getDataManager().get(CredentialsModel.class).getCredentials(), this.items, this.controller.getDataManager().get(TermsOfUseModel.class).getTermsOfUse());
        }
        return kotlin.Unit.INSTANCE;
    }
}
