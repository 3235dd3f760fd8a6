/*
 * Callback contract notified with one AudioAlertType per audio alert.
 */
package com.melnonex.audio;

import com.stripe.hardware.status.AudioAlertType;

public interface AudioAlertHandler {
    void onAudioAlert(AudioAlertType alertType);
}
