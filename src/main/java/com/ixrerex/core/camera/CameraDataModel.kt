/*
 * Pairs the statistic chosen for the frame with the one chosen for the session.
 */
package com.ixrerex.core.camera

import com.ixrerex.core.model.StaticModel
import java.io.Serializable

class CameraDataModel(val frame: CameraStatistics, val session: CameraStatistics) : StaticModel, Serializable
