package ixrerex.core;

import com.ixrerex.core.handler.CheckHandler;

/**
 * A scan part whose result a check handler (confirmation or reject screen) can take over.
 */
public interface ProcessorBase {

    void setCheckHandler(CheckHandler<?> checkHandler);
}
