/*
 * Maps values linearly between two ranges and back. With input 0..10 and output 0..100, convert(5)
 * gives 50 and deconvert(50) gives 5.
 */
package com.brivovel.ai.util

class RangeConverter(
    private val inputMin: Double,
    private val inputMax: Double,
    private val outputMin: Double,
    private val outputMax: Double
) {
    fun convert(value: Double): Double {
        return (value - inputMin) / (inputMax - inputMin) * (outputMax - outputMin) + outputMin
    }

    fun deconvert(value: Double): Double {
        return (value - outputMin) / (outputMax - outputMin) * (inputMax - inputMin) + inputMin
    }
}
