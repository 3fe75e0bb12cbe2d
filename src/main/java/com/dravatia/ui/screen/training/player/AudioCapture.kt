package com.dravatia.ui.screen.training.player

import android.media.audiofx.Visualizer

/**
 * Captures the waveform of an audio session (0 is the whole output mix) through the platform
 * Visualizer, [captureSize] samples a frame. Needs RECORD_AUDIO and MODIFY_AUDIO_SETTINGS.
 */
class AudioCapture(audioSession: Int, captureSize: Int) {

    private val visualizer = Visualizer(audioSession).apply {
        this.captureSize = captureSize
    }

    fun start() {
        visualizer.enabled = true
    }

    fun release() {
        visualizer.enabled = false
        visualizer.release()
    }

    /**
     * The latest frame as signed samples: the unsigned 8-bit values less 128, times
     * [multiplier] / [divisor]. For example 200 gives 72 at 1 / 1.
     */
    fun getFormattedData(multiplier: Int, divisor: Int): IntArray {
        val waveform = ByteArray(visualizer.captureSize)
        visualizer.getWaveForm(waveform)
        return IntArray(waveform.size) { ((waveform[it].toInt() and 0xFF) - 128) * multiplier / divisor }
    }
}
