/*
 * Parcelable description of one file part: the form field name, the file path, the content type
 * and the file name sent in the part header. A missing content type becomes
 * application/octet-stream and a missing file name becomes the last element of the path.
 */
package com.duanqu.qupai.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file part of a multipart upload.
 */
public class MultipartUploadFile implements Parcelable {

    final String paramName;
    final String path;
    final String contentType;
    final String fileName;

    public MultipartUploadFile(String paramName, String path, String contentType, String fileName) {
        this.paramName = paramName;
        this.path = path;
        this.contentType = contentType != null ? contentType : "application/octet-stream";
        this.fileName = fileName != null ? fileName : new java.io.File(path).getName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in constructor order so createFromParcel can pass them straight back;
        // reordering either side swaps values.
        out.writeString(paramName);
        out.writeString(path);
        out.writeString(contentType);
        out.writeString(fileName);
    }

    public static final Creator<MultipartUploadFile> CREATOR = new Creator<MultipartUploadFile>() {
        @Override
        public MultipartUploadFile createFromParcel(Parcel in) {
            return new MultipartUploadFile(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public MultipartUploadFile[] newArray(int size) {
            return new MultipartUploadFile[size];
        }
    };
}
