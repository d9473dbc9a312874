/*
 * Turns a bare serial into its dashed form by appending a dash after the third character and after
 * every fourth character that follows.
 */
package com.selleza.indorcurator.screens.start

// Inserts '-' delimiters so the result follows LicenseStartViewModel.SERIAL_NUMBER_MASK
fun String.toSerialNumber(): String {
    val insertSymbol = '-'

    val result = StringBuilder()
    var insertedSymbolsCount = 0
    for (index in indices) {
        result.append(this[index])

        // With 31 characters, dashes follow indices 2, 6, ... 26. At index 30, 7 + 30 + 1 = 38,
        // which equals the mask length, so no trailing dash is added there.
        if (index == 2 || index > 3 && index % 4 == 2 && insertedSymbolsCount + index + 1 != LicenseStartViewModel.SERIAL_NUMBER_MASK.length) {
            insertedSymbolsCount++
            result.append(insertSymbol)
        }
    }
    return result.toString()
}
