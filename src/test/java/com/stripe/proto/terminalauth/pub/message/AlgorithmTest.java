/*
 * Checks Algorithm's Wire ProtoAdapter: every constant survives encode then decode. Decoding the
 * single byte 4, a value the test expects no constant to have, throws
 * EnumConstantNotFoundException.
 */
package com.stripe.proto.terminalauth.pub.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.squareup.wire.ProtoAdapter;

import org.junit.Test;

public class AlgorithmTest {
    @Test
    public void adapterRoundTripsEachConstant() throws Exception {
        for (Algorithm algorithm : Algorithm.values()) {
            assertEquals(algorithm, Algorithm.ADAPTER.decode(Algorithm.ADAPTER.encode(algorithm)));
        }
    }

    @Test
    public void adapterRefusesAnUnknownNumber() {
        assertThrows(ProtoAdapter.EnumConstantNotFoundException.class,
                () -> Algorithm.ADAPTER.decode(new byte[]{4}));
    }
}
