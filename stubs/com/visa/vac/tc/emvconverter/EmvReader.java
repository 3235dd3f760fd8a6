package com.visa.vac.tc.emvconverter;

import android.app.Activity;

/**
 * Stand-in for the VAC thin client's card link, outside code that no registry serves: the
 * caller's side of one card, which VACThinClient drives.
 */
public abstract class EmvReader {
   public abstract int getInterfaceType();

   public abstract int getActiveInterface();

   public abstract boolean isCardPresent();

   public abstract boolean start();

   public abstract byte[] sendAndReceive(byte[] command) throws Exception;

   public abstract void stop();

   public abstract void sendCancel();

   public abstract void updateActivity(Activity activity);
}
