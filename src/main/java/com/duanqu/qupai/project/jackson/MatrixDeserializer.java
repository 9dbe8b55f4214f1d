/*
 * Rebuilds an android.graphics.Matrix from the JSON float array that MatrixSerializer writes.
 */
package com.duanqu.qupai.project.jackson;

import android.graphics.Matrix;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class MatrixDeserializer extends JsonDeserializer<Matrix> {

    @Override
    public Matrix deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {

        // Matrix.setValues reads nine entries, so the array needs at least nine numbers in
        // row-major order, translation in entries 2 and 5.
        float[] values = jsonParser.readValueAs(float[].class);
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
