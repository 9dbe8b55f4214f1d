/*
 * Identifies an asset by an int type and an int id. Jackson writes it as the URI string from
 * ProjectUtil.formatAssetURI and reads it back by parsing the type and id query parameters.
 * Equality and hashing both use the two fields.
 */
package com.duanqu.qupai.asset;

import android.net.Uri;

import com.duanqu.qupai.project.ProjectUtil;
import com.duanqu.qupai.utils.UriUtil;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

public final class AssetID implements Serializable {

    public final int type;
    public final int id;

    public AssetID(int type, int id) {
        this.type = type;
        this.id = id;
    }

    /**
     * The info's long ID is narrowed to int.
     */
    public AssetID(AssetInfo info) {
        this(info.getType(), (int)info.getID());
    }

    @JsonValue
    public String getValue() {
        return ProjectUtil.formatAssetURI(type, id);
    }

    /**
     * Puts type in the high 32 bits, so type 2 with id 5 gives 8589934597.
     */
    public long getUID(){
        return (((long)type) << 32 | id);
    }

    @JsonCreator
    public static AssetID fromURI(String uri) {
        Uri u = Uri.parse(uri);

        // -1 is passed as the default for a missing type or id parameter.
        return new AssetID(
                UriUtil.getQueryI(u, "type", -1),
                UriUtil.getQueryI(u, "id",   -1)
        );
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AssetID) {
            AssetID  that = (AssetID)obj;
            return  that.id   == this.id &&
                    that.type == this.type;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Type 2 with id 5 gives 131077; equal ids share both fields, so they also share this
        // hash.
        return (this.type << 16 | this.id);
    }
}
