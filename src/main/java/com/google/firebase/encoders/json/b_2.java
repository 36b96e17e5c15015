/*
 * Writes a single value into a JSON ValueEncoderContext, with the branch fixed by the integer
 * given to the constructor. Variant 0 adds the object as a String; any other number unboxes it as
 * a Boolean and adds the primitive.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

// Encodes a String (variant 0) or a Boolean (any other variant).
public final class b_2 implements ValueEncoder {
    public final int a;

    public b_2(int i) {
        this.a = i;
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object valueEncoderContext) throws IOException {
        // The cast must match the variant or a ClassCastException follows; a null Boolean also
        // throws, with a NullPointerException, when it is unboxed.
        switch (this.a) {
            case 0:
                int i = JsonDataEncoderBuilder.a;
                ((ValueEncoderContext) valueEncoderContext).add((String) obj);
                return;
            default:
                int i2 = JsonDataEncoderBuilder.a;
                ((ValueEncoderContext) valueEncoderContext).add(((Boolean) obj).booleanValue());
                return;
        }
    }
}
