/*
 * Writes an android.graphics.Matrix as a JSON array of its nine float values in row-major order,
 * the form MatrixDeserializer reads back.
 */
package com.duanqu.qupai.project.jackson;

import android.graphics.Matrix;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class MatrixSerializer extends JsonSerializer<Matrix> {

    /**
     * Scratch buffer kept across calls; each serialize overwrites all nine entries before writing
     * them.
     */
    private final float[] tmp = new float[9];

    @Override
    public void serialize(Matrix matrix, JsonGenerator generator, SerializerProvider serializerProvider) throws IOException, JsonProcessingException {
        matrix.getValues(tmp);
        generator.writeStartArray();
        for(float v : tmp)
            generator.writeNumber(v);
        generator.writeEndArray();
    }
}
