package com.google.firebase.encoders.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

// Fallback encoder used for types that have no registered encoder.
public final class a_2 implements ObjectEncoder {
    /**
     * Always throws, so any object reaching this encoder fails encoding. The message uses the
     * canonical name, which is null for anonymous or local classes.
     */
    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) {
        int i = JsonDataEncoderBuilder.a;
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
