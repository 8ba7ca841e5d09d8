package com.ixrerex.core.model

import java.io.Serializable

/** Marker for models kept by the DataManager. */
interface StaticModel : Serializable
