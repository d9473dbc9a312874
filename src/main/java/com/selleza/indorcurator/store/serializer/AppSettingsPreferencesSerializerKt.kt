@file:JvmName("AppSettingsPreferencesSerializerKt")

package com.selleza.indorcurator.store.serializer

/**
 * Диапазон значений точности определения местоположения, при котором
 * точность определения геопозиции считается хорошей.
 */
internal val goodAccuracyRange = 5f..15f
