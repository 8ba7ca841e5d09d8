/*
 * A suspend body that, when the held scan result is a ByteArrayResult with non-null data, hands
 * that data and the held DataInterface to ByteArrayDataKt.copyFrom, and otherwise does nothing.
 * Both references are fixed at construction. invoke makes a fresh instance through create with the
 * same two references and runs invokeSuspend on it, so every invocation works on the same objects.
 */
package ixrerex.core;

import com.ixrerex.core.data.scan.ByteArrayData;
import com.ixrerex.core.data.scan.ByteArrayDataKt;
import com.ixrerex.core.data.scan.ByteArrayResult;
import com.ixrerex.core.data.scan.DataInterface;
import com.ixrerex.core.data.scan.ScanResult;

public final class DataCopyCoroutine extends H8.h_2 implements O8.e_2 {

    public final ScanResult scanResult;

    public final DataInterface dataInterface;

    public DataCopyCoroutine(ScanResult scanResult, DataInterface dataInterface, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.scanResult = scanResult;
        this.dataInterface = dataInterface;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new DataCopyCoroutine(this.scanResult, this.dataInterface, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DataCopyCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(D8.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        o2.e_2.P(obj);
        ScanResult scanResult = this.scanResult;
        // A result of any other type, or a null one, becomes null here, and the copy is skipped.
        ByteArrayResult byteArrayResult = scanResult instanceof ByteArrayResult ? (ByteArrayResult) scanResult : null;
        if (byteArrayResult != null) {
            ByteArrayData data = byteArrayResult.getData();
            if (data != null) {
                // The DataInterface is cast to ByteArrayData, so a target of another type throws
                // ClassCastException; copyFrom gets the result's data first and the cast target
                // second.
                ByteArrayDataKt.copyFrom(data, (ByteArrayData) this.dataInterface);
            }
        }
        return D8.D_2.a;
    }
}
