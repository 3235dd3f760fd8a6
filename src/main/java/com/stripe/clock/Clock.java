/*
 * Supplies a current time in milliseconds as a replaceable dependency.
 */
package com.stripe.clock;

public interface Clock {
    long getCurrentTimeMillis();
}
