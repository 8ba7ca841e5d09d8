/*
 * Base class for capture features: construction passes LazyFactory.create a DispatchTask of kind
 * 0, whose invoke maps this feature's type to a code, and isCompatible accepts every configuration
 * unless a subclass overrides it.
 */
package app.capture

import androidx.camera.core.impl.J_2 as CameraInfoInternal
import camera.CameraConfig
import delegates.LazyFactory
import features.CaptureFeatureType
import features.FeatureCatalog
import features.FeatureConfigurator
import features.FeatureFactory
import features.FeatureKind
import features.FeatureProvider

abstract class CaptureFeature {
    init {
        LazyFactory.create(DispatchTask(this, 0))
    }

    open fun isCompatible(
        config: CameraConfig?,
        cameraInfoInternal: CameraInfoInternal
    ): Boolean {
        return true
    }

    abstract val feature: CaptureFeatureType

    companion object {
        init {
            FeatureProvider()
            FeatureCatalog()
            FeatureFactory(FeatureKind.PREVIEW)
            FeatureConfigurator()
        }
    }
}
