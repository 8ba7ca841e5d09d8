package com.drabelio.builder.report;

import java.util.Map;

/** Receives the NFC scan's report events. */
public interface ReportListener {
    void report(String event, Map<String, String> params);

    void onRecord(String event, Map params);
}
