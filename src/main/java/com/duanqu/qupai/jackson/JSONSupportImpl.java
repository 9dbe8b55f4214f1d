/*
 * Implements the JSONSupport contract with one Jackson ObjectMapper, built and configured once in
 * the constructor and then reused by all six read and write methods. A custom module adds
 * converters for android.graphics.Matrix, java.io.File and Guava MediaType values. Every method
 * delegates directly to the mapper and lets Jackson's exceptions pass to the caller.
 */
package com.duanqu.qupai.jackson;

import android.graphics.Matrix;

import com.duanqu.qupai.json.JSONSupport;
import com.duanqu.qupai.project.jackson.FileDeserializer;
import com.duanqu.qupai.project.jackson.FileSerializer;
import com.duanqu.qupai.project.jackson.MatrixDeserializer;
import com.duanqu.qupai.project.jackson.MatrixSerializer;
import com.duanqu.qupai.project.jackson.MediaTypeDeserializer;
import com.duanqu.qupai.project.jackson.MediaTypeSerializer;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.common.net.MediaType;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class JSONSupportImpl extends JSONSupport {

    private final ObjectMapper _Mapper;

    public JSONSupportImpl() {
        _Mapper = new ObjectMapper();
        // Each of the three types gets both a serializer and a deserializer, so values written by
        // writeValue can be read back by readValue.
        final SimpleModule module = new SimpleModule("Qupai");
        module.addDeserializer(Matrix.class, new MatrixDeserializer());
        module.addSerializer(Matrix.class, new MatrixSerializer());
        module.addDeserializer(File.class, new FileDeserializer());
        module.addSerializer(File.class, new FileSerializer());
        module.addSerializer(MediaType.class, new MediaTypeSerializer());
        module.addDeserializer(MediaType.class, new MediaTypeDeserializer());

        // Input fields that the target class lacks are ignored instead of failing the read, so
        // JSON with extra properties still loads. Output is pretty-printed with indentation.
        _Mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        _Mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
        _Mapper.registerModule(module);
    }

    @Override
    public <T> T readValue(String content, Class<? extends T> clazz) throws Exception {
        return _Mapper.readValue(content, clazz);
    }

    @Override
    public <T> T readValue(InputStream content, Class<? extends T> clazz) throws Exception {
        return _Mapper.readValue(content, clazz);
    }

    @Override
    public <T> T readValue(File content, Class<? extends T> clazz) throws Exception {
        return _Mapper.readValue(content, clazz);
    }

    @Override
    public <T> String writeValue(T value) throws Exception {
        return _Mapper.writeValueAsString(value);
    }

    @Override
    public <T> void writeValue(File file, T value) throws Exception {
        _Mapper.writeValue(file, value);
    }

    @Override
    public <T> void writeValue(OutputStream stream, T value) throws Exception {
        _Mapper.writeValue(stream, value);
    }
}
