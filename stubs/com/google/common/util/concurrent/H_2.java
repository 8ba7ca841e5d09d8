// Stand-in for Guava's AggregateFuture under its R8-renamed name (H_2; the served Guava has no such name): k takes one finished input, h the finished inputs at once; when all are in, the future completes with their values.
package com.google.common.util.concurrent;

import com.google.common.collect.L0_2;

import java.util.ArrayList;
import java.util.List;

public class H_2 extends AbstractFuture<List<Object>> {
    private final List<Object> values = new ArrayList<>();
    private int remaining;

    public H_2(int inputs) {
        remaining = inputs;
    }

    public void k(ListenableFuture<?> future) {
        try {
            values.add(Futures.getDone(future));
        } catch (Exception e) {
            setException(e.getCause() != null ? e.getCause() : e);
            return;
        }
        if (--remaining <= 0) {
            set(values);
        }
    }

    public void h(L0_2 futures) {
        for (Object future : futures) {
            k((ListenableFuture<?>) future);
        }
    }
}
