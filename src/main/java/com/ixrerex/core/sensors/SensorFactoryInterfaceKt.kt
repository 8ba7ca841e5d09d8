/*
 * Resolves the sensor factory through ServiceLocator and hands it a lambda that builds a
 * DefaultSensorFactory. The property repeats this lookup on every read.
 */
@file:JvmName("SensorFactoryInterfaceKt")

package com.ixrerex.core.sensors

import com.ixrerex.core.ServiceLocator

fun getSensorFactory(): SensorFactoryInterface =
    ServiceLocator.getServiceImplementation(SensorFactoryInterface::class.java) { createDefaultFactory() }

private fun createDefaultFactory(): SensorFactoryInterface = DefaultSensorFactory()

/** The factory the scan parts take their sensors from. */
val sensorFactory: SensorFactoryInterface
    @JvmName("sensorFactory") get() = getSensorFactory()
