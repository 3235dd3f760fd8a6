package com.stripe.hardware.status

/**
 * The sounds a reader plays: SUCCESS the single high tone, ALERT the low double tone.
 */
enum class AudioAlertType {
    SUCCESS,
    ALERT,
}
