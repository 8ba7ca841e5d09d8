package com.ixrerex.core.processor

/** A processor config that also carries data to store (see SingleDataProcessorConfig). */
interface DataProcessorConfig
