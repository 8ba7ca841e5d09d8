/*
 * Builds a camera capture challenge from an id string and a challenge config. The hex digits of
 * the id are summed per capture mode (focus, exposure, white balance) to pick a target setting
 * inside each mode's configured bounds. Each mode's list of capture settings is then built from
 * its own third of the digits, and the three lists are joined. A further digit-driven order
 * decides the sequence of images. Each image carries the thresholds and hold time of the config
 * part that matches the one setting that is not AUTO.
 */
package ixrerex.core

import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.ExposureLevel
import com.ixrerex.commons.camera.LensDistance
import com.ixrerex.commons.camera.WhiteBalance
import com.ixrerex.core.processor.ProcessorImage
import kotlin.enums.EnumEntries

object CaptureChallengeFactory {
    @JvmStatic
    fun createChallenge(config:CameraChallengeConfig, id:String):CameraChallengeData {
        // Keeps only characters that parse as hex digits after the dashes are removed, so "a1-f"
        // gives [10, 1, 15]; an id with no hex characters gives an empty list.
        val intList = ArrayList<Int>().also { buffer ->
            id.replace("-", "").forEach { char ->
                char.toString().toIntOrNull(16)?.let { integerByte -> buffer.add(integerByte) }
            }
        }

        val focus = config.focus
        val exposure = config.exposure
        val whiteBalance = config.whiteBalance

        // The upper bound of each mode is capped at its enum size minus two, so the last two
        // entries of each enum can never be chosen as a target.
        val limitingBounds = arrayOf(
            Bounds(focus.min, minOf(LensDistance.entries.size - 2, focus.max)),         // lens distance
            Bounds(exposure.min, minOf(ExposureLevel.entries.size - 2, exposure.max)),  // exposure level
            Bounds(whiteBalance.min, minOf(WhiteBalance.entries.size - 2, whiteBalance.max)) // WB
        ).asList()

        // one sum per capture mode, the id digits are distributed over them in turn
        val map = MutableList(limitingBounds.size) { 0 }
        // Digits go round-robin into the three sums, so [10, 1, 15, 2] gives sums [12, 1, 15].
        intList.forEachIndexed { index, dataPoint ->
            val listIndex = index % map.size
            map[listIndex] += dataPoint
        }

        // number of selectable values per capture mode
        val boundsIndexCount = limitingBounds.map { it.max - it.min + 1 }
        // Reduces each sum into the mode's range; for example, bounds (1, 4) have 4 values, so a
        // sum of 12 gives offset 0 and target 1.
        val boundsIndexSum = boundsIndexCount.zip(map) { indexCount, indexSum -> indexSum % indexCount }
        val distributedIndices = limitingBounds.zip(boundsIndexSum) { bounds, index -> bounds.min + index }

        // separate int list into 3 for each capture mode count
        val listPortion = intList.size / 3
        // With 4 digits the portion is 1, so the lists cover [0,1), [1,2) and [2,4); the last list
        // takes any remainder, and all three are empty for an empty id.
        val indexList0 = intList.subList(0, listPortion)
        val indexList1 = intList.subList(listPortion, listPortion * 2)
        val indexList2 = intList.subList(listPortion * 2, intList.size)

        val captureTasksFocus = collectSettings(
            targetIndex = distributedIndices[0],
            modes = LensDistance.entries,
            mappingFunction = ::focusSettings,
            indices = indexList0,
        )
        val captureTasksExposure = collectSettings(
            targetIndex = distributedIndices[1],
            modes = ExposureLevel.entries,
            mappingFunction = ::exposureSettings,
            indices = indexList1,
        )
        val captureTasksWhiteBalance = collectSettings(
            targetIndex = distributedIndices[2],
            modes = WhiteBalance.entries,
            mappingFunction = ::whiteBalanceSettings,
            indices = indexList2,
        )

        val captureTasks = (captureTasksFocus + captureTasksExposure + captureTasksWhiteBalance)

        // order in which the capture tasks are taken, derived from the id
        val capturePlan = IndexDistributor.distribute(
            count = captureTasks.indices.toList().size,
            bounds = Bounds(0, captureTasks.indices.toList().size - 1),
            values = intList,
        ).map(captureTasks.indices.toList()::get)

        val resultList = arrayListOf<ProcessorImage.ChallengeImage>()
        var imageIndex = 0
        capturePlan.forEach {
            // apply returns the receiver value from before the increment, so the first image gets
            // suffix 0, the next 1, and so on.
            val taskIndex = imageIndex.apply { imageIndex++ }
            val task = captureTasks[it]

            // Checks exposure first, then focus, then white balance; a task with every field AUTO
            // gets an all-zero part.
            val challengePart = when {
                task.level != ExposureLevel.AUTO -> exposure
                task.distance != LensDistance.AUTO -> focus
                task.whiteBalance != WhiteBalance.AUTO -> whiteBalance
                else -> CameraChallengePart(0, 0, 0.0f, 0.0f, 0L)
            }
            resultList.add(
                ProcessorImage.ChallengeImage(
                    "${config.classifier}_$taskIndex",
                    task,
                    challengePart.setupThreshold,
                    challengePart.coolDownThreshold,
                    challengePart.holdStillTime)
            )
        }

        return CameraChallengeData(
            manualEnabled = config.manualEnabled,
            uploadImages = config.uploadImages,
            classifier = config.classifier,
            images = resultList
        )
    }

    /**
     * Each helper sets just one field of CaptureSettings and serves as the mapping function for
     * collectSettings.
     */
    fun focusSettings(it: LensDistance) = CaptureSettings(distance = it)
    fun exposureSettings(it: ExposureLevel) = CaptureSettings(level = it)
    fun whiteBalanceSettings(it: WhiteBalance) = CaptureSettings(whiteBalance = it)

    @JvmStatic
    fun <T : Enum<T>> collectSettings(
        targetIndex: Int,
        indices: List<Int>,
        modes: EnumEntries<T>,
        mappingFunction: (T) -> CaptureSettings
    ): ArrayList<CaptureSettings> {
        val newList = IndexDistributor.distribute(
            targetIndex, Bounds(0, modes.size - 3), indices
        ).mapNotNullTo(ArrayList()) {
            // Indexes the enum without its last two entries; an index outside that range yields
            // null and is dropped by mapNotNullTo.
            modes.dropLast(2).filterIndexed { index, _ -> index == it }.firstOrNull()?.let { mode -> mappingFunction(mode) }
        }

        return newList
    }
}
