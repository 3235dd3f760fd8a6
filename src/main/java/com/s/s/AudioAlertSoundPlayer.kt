/*
 * Plays the sound that matches a given alert type.
 */
package com.s.s

import com.stripe.hardware.status.AudioAlertType

interface AudioAlertSoundPlayer {
    fun play(type: AudioAlertType)
}
