package com.selleza.common.logic.kmpluscalc.data

/**
 * Прямоугольник, иллюстрирующий координаты
 * */
data class Envelope(
    val minX: Double,
    val minY: Double,
    val maxX: Double,
    val maxY: Double
)
{
    /**
     * Представляет описывающий квадрат как строку.
     */
    override fun toString(): String {
        return "<Envelope> {minX: $minX, minY: $minY, maxX: $maxX, maxY: $maxY}"
    }

    /**
     * Проверяет, является ли текущая `Envelope` нулевой.
     */
    fun isNull(): Boolean {
        // Only X is checked, so maxX below minX marks the envelope null whatever Y holds.
        return maxX < minX
    }

    /**
     * Проверяет, пересекаются ли две `Envelope`.
     *
     * @param other Вторая объект `Envelope` для проверки пересечения.
     * @return `true`, если `Envelope` пересекаются, иначе `false`.
     */
    fun intersects(other: Envelope): Boolean {
        // A null envelope never intersects anything, even another null one.
        if (isNull() || other.isNull()) {
            return false
        }
        // The comparisons are strict, so envelopes that only touch at an edge count as
        // intersecting.
        return !(other.minX > maxX ||
                other.maxX < minX ||
                other.minY > maxY ||
                other.maxY < minY)
    }
}
